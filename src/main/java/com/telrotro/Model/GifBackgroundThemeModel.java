/*
 * A GIF background choice: its preview image, name, and small and big GIF sources, set only
 * through the constructor and read through getters.
 */
package com.telrotro.Model;

public class GifBackgroundThemeModel {
    String imgPreview, name, gifSmallBg, gifBigBg;

    public GifBackgroundThemeModel(String imgPreview, String name, String gifSmallBg, String gifBigBg) {
        this.imgPreview = imgPreview;
        this.name = name;
        this.gifSmallBg = gifSmallBg;
        this.gifBigBg = gifBigBg;
    }

    public String getName() {
        return name;
    }

    public String getImgPreview() {
        return imgPreview;
    }

    public String getGIF_Small_Bg() {
        return gifSmallBg;
    }

    public String getGIF_Big_Bg() {
        return gifBigBg;
    }
}
