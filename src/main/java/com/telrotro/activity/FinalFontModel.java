/*
 * Holds one font entry for Gson: an id, a display name, a font name, a font file and a preview
 * URL, plus a nested list read from "fancy_font_list".
 */
package com.telrotro.activity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FinalFontModel {

    public String font_name;


    public String preview_url;

    public String font_file;
    public String name,id;

    /**
     * When the key is absent the list stays empty, because Gson builds the object through the
     * no-argument constructor, which runs this initializer.
     */
    @SerializedName("fancy_font_list")
    public ArrayList<FinalFontModel> objThemeList = new ArrayList<>();

    /**
     * Arguments come in the order id, name, font_name, font_file, preview_url, which differs from
     * the order the fields are declared in.
     */
    public FinalFontModel(String id, String name, String font_name, String font_file, String preview_url){
        this.id = id;
        this.name = name;
        this.font_name = font_name;
        this.font_file = font_file;
        this.preview_url = preview_url;
    }

    public FinalFontModel() {
    }

    public String getFont_file() {
        return font_file;
    }

    public String getFont_name() {
        return font_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the held list itself, so changes made by callers affect this object.
     */
    public ArrayList<FinalFontModel> getObjThemeList() {
        return objThemeList;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setFont_file(String font_file) {
        this.font_file = font_file;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }
}
