/*
 * One row of the DIY settings list: an int drawable id for its icon, the selected title position
 * and the key of the setting it controls.
 */
package com.telrotro.Model;

public class CustomBgClass {
    int imageView, position;
    String from;

    public CustomBgClass(int imageView, int position, String from) {
        this.imageView = imageView;
        this.position = position;
        this.from = from;
    }

    public int getImageView() {
        return imageView;
    }

    public int getPosition() {
        return position;
    }

    public String getFrom() {
        return from;
    }
}
