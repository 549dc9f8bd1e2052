/*
 * Maps one GIF background item from JSON with Gson, using the serialized name on each field. A
 * model may also carry a nested list of the same type under "diyGIF_background_list", so one class
 * can read both a list wrapper and its items.
 */
package com.telrotro.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GIFModel {
    /**
     * The constructor never sets this, so it is null unless parsed JSON held the key.
     */
    @SerializedName("diyGIF_background_list")
    ArrayList<GIFModel> gifModels;
    @SerializedName("imgPreview")
    String imgPreview;
    @SerializedName("name")
    String name;
    @SerializedName("gifSmallBg")
    String gifSmallBg;
    @SerializedName("gifBigBg")
    String gifBigBg;

    public GIFModel(String imgPreview, String name, String gifSmallBg, String gifBigBg) {
        this.imgPreview = imgPreview;
        this.name = name;
        this.gifSmallBg = gifSmallBg;
        this.gifBigBg = gifBigBg;
    }

    public ArrayList<GIFModel> getGifModels() {
        return gifModels;
    }

    public String getImgPreview() {
        return imgPreview;
    }

    public String getName() {
        return name;
    }

    public String getGifSmallBg() {
        return gifSmallBg;
    }

    public String getGifBigBg() {
        return gifBigBg;
    }
}
