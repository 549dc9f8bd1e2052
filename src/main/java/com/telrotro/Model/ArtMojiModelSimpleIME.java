package com.telrotro.Model;

// One text-moji of the keyboard's text-moji panel (an item of pref "art_data").
public class ArtMojiModelSimpleIME {
    private String textMoji;

    public ArtMojiModelSimpleIME(String textMoji) {
        this.textMoji = textMoji;
    }

    public String getTextMoji() {
        return textMoji;
    }
}
