/*
 * Keeps plain public fields that the constructor sets all at once, so Gson can write the whole
 * object and read it back. Only name, small preview and download link have getters; screenshot,
 * userHit and gravity are read through the fields.
 */
package com.telrotro.Model;

// One theme of the online theme store (gravitytheme_list / recommended_theme_list item); passed to ThemeStoreDetailActivity as Gson JSON.
public class OnlineThemeModel {
    public String name;
    public String screenshot;
    public String userHit;
    public String theme_small_preview;
    public String theme_direct_download_link;
    public String gravity;

    public OnlineThemeModel(String name, String screenshot, String userHit, String theme_small_preview, String theme_direct_download_link, String gravity) {
        this.name = name;
        this.screenshot = screenshot;
        this.userHit = userHit;
        this.theme_small_preview = theme_small_preview;
        this.theme_direct_download_link = theme_direct_download_link;
        this.gravity = gravity;
    }

    public String getName() {
        return name;
    }

    public String getTheme_small_preview() {
        return theme_small_preview;
    }

    public String getTheme_direct_download_link() {
        return theme_direct_download_link;
    }
}
