package com.telrotro.Model;

// One fancy font of the online font list / font DB: (name, source, font file URL, preview image URL, font name).
public class FontFreeModel {
    private String name;
    private String type;
    private String font_file;
    private String preview_img;
    private String font_name;

    public FontFreeModel(String name, String type, String font_file, String preview_img, String font_name) {
        this.name = name;
        this.type = type;
        this.font_file = font_file;
        this.preview_img = preview_img;
        this.font_name = font_name;
    }

    public String getName() {
        return name;
    }

    public String getFont_file() {
        return font_file;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public String getFont_name() {
        return font_name;
    }
}
