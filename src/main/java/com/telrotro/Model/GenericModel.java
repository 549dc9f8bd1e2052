package com.telrotro.Model;

/**
 * Base data for list items: name, preview, background and category name; the category has no
 * getter, and BackgroundThemeModel builds on it.
 */
public class GenericModel {
    String name, preview, background, catName;

    public GenericModel(String name, String preview, String background, String catName) {
        this.name = name;
        this.preview = preview;
        this.background = background;
        this.catName = catName;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public String getBackground() {
        return background;
    }
}
