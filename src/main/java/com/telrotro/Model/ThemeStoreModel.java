/*
 * Maps one theme-store JSON object for Gson. Each private field is bound to a snake_case key by
 * @SerializedName and carries @Expose. The two list fields hold ThemeStoreModel elements, so
 * nested arrays parse into the same type and one response can carry a tree of themes. Every
 * scalar, including id and user_hit, is kept as a String.
 */
package com.telrotro.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeStoreModel {



    @SerializedName("gravity")
    @Expose
    private String gravity;
    @SerializedName("font_file")
    @Expose
    private String fontFile;
    @SerializedName("user_hit")
    @Expose
    private String userHit;
    @SerializedName("theme_direct_download_link")
    @Expose
    private String themeDirectDownloadLink;
    @SerializedName("preview_img")
    @Expose
    private String previewImg;
    @SerializedName("gravitytheme_list")
    @Expose
    private List<ThemeStoreModel> gravitythemeList = null;
    /**
     * The getter below has no matching setter, so this list is filled only through Gson's field
     * binding or from inside this class; a missing key likewise leaves it null.
     */
    @SerializedName("recommended_theme_list")
    @Expose
    private List<ThemeStoreModel> recommended_theme_list = null;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("theme_small_preview")
    @Expose
    private String themeSmallPreview;

    public String getGravity() {
        return gravity;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public List<ThemeStoreModel> getRecommended_theme_list() {
        return recommended_theme_list;
    }

    public String getUserHit() {
        return userHit;
    }

    public void setUserHit(String userHit) {
        this.userHit = userHit;
    }

    public String getThemeDirectDownloadLink() {
        return themeDirectDownloadLink;
    }

    public void setThemeDirectDownloadLink(String themeDirectDownloadLink) {
        this.themeDirectDownloadLink = themeDirectDownloadLink;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public List<ThemeStoreModel> getGravitythemeList() {
        return gravitythemeList;
    }

    public void setGravitythemeList(List<ThemeStoreModel> gravitythemeList) {
        this.gravitythemeList = gravitythemeList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThemeSmallPreview() {
        return themeSmallPreview;
    }

    public void setThemeSmallPreview(String themeSmallPreview) {
        this.themeSmallPreview = themeSmallPreview;
    }

}
