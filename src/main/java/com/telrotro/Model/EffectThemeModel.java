/*
 * An effect entry with an id, name, preview and the path of its zip file; the id has no getter,
 * and GravityThemeModel reuses these fields.
 */
package com.telrotro.Model;

public class EffectThemeModel {
    String id, name, preview, zipFilePath;

    public EffectThemeModel(String id, String name, String preview, String zipFilePath) {
        this.id = id;
        this.name = name;
        this.preview = preview;
        this.zipFilePath = zipFilePath;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }
}
