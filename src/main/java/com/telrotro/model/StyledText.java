/*
 * A string placed at an x,y position, which Android can carry between components as a Parcelable.
 * writeToParcel writes the text, then x, then y, and the Parcel constructor reads them back in
 * that same order. Any field added or reordered must be changed in both places together, or the
 * values read back will be shifted.
 */
package com.telrotro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StyledText implements Parcelable {
    private final String text;
    private final float x;
    private final float y;

    public StyledText(String text, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public String getText() {return text;}
    public float getX() {return x;}
    public float getY() {return y;}


    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
    }

    protected StyledText(Parcel in) {
        this.text = in.readString();
        this.x = in.readFloat();
        this.y = in.readFloat();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<StyledText> CREATOR = new Parcelable.Creator<StyledText>() {
        @Override
        public StyledText createFromParcel(Parcel source) {
            return new StyledText(source);
        }

        @Override
        public StyledText[] newArray(int size) {
            return new StyledText[size];
        }
    };
}
