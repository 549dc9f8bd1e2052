/*
 * Plain data holder for one wallpaper category: an id, the category name, and preview and
 * background image strings, each with a getter and a setter.
 */
package com.telrotro.Fragment;

public class WallpaperCategorymodel {
    int id;
    String background_img;
    String category;
    String preview_img;

    /**
     * Arguments come in the order id, category, preview_img, background_img, which differs from
     * the field declaration order.
     */
    public WallpaperCategorymodel(int id , String category , String preview_img , String background_img){
        this.id = id;
        this.category = category;
        this.preview_img = preview_img;
        this.background_img = background_img;
    }

    public String getBackground_img() {
        return background_img;
    }

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPreview_img(String preview_img) {
        this.preview_img = preview_img;
    }
}
