package com.telrotro.Model;

public class GravityThemeModel {
    String id, name, preview, zipFilePath;

    public GravityThemeModel(String id, String name, String preview, String zipFilePath) {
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
