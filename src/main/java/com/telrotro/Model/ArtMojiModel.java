package com.telrotro.Model;

// One ArtMoji of the artMoji_list (ArtMojiActivity): id, preview image URL, category, the text moji itself.
public class ArtMojiModel {
    public String id;
    public String preview;
    public String category;
    public String textPreview;

    public ArtMojiModel(String id, String preview, String category, String textPreview) {
        this.id = id;
        this.preview = preview;
        this.category = category;
        this.textPreview = textPreview;
    }
}
