/*
 * One class plays two roles in Gson parsing. It is the top-level response holding the CategoryList
 * and DIY_background arrays, and it is also each element of DIY_background, described by id, name,
 * category, preview_img and background_img. The inner Category class describes each CategoryList
 * entry. getObjThemeList and getObjWallPaperList both return the same objThemeList.
 */
package com.telrotro.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WallPaperModel {

    /**
     * The Java name differs from the JSON key, so renaming the field keeps parsing intact, but
     * changing the annotation value breaks it.
     */
    @SerializedName("CategoryList")
    public ArrayList<Category> objCategoryList = new ArrayList<>();

    public ArrayList<WallPaperModel> getObjThemeList() {
        return objThemeList;
    }

    public void setObjThemeList(ArrayList<WallPaperModel> objThemeList) {
        this.objThemeList = objThemeList;
    }

    public ArrayList<Category> getObjCategoryList() {
        return objCategoryList;
    }

    public void setObjCategoryList(ArrayList<Category> objCategoryList) {
        this.objCategoryList = objCategoryList;
    }

    /**
     * Returns the same list object as getObjThemeList, so changes made through either getter are
     * seen by both.
     */
    public ArrayList<WallPaperModel> getObjWallPaperList() {
        return objThemeList;
    }

    /**
     * Elements are WallPaperModel itself, so each DIY_background entry reuses this class and
     * carries its own, normally unused, pair of lists.
     */
    @SerializedName("DIY_background")
    public ArrayList<WallPaperModel> objThemeList = new ArrayList<>();

    String id,name,category,preview_img,background_img;

    /**
     * This is the only constructor, so Gson has no no-argument constructor to call and allocates
     * instances without running field initializers. As a result the two ArrayList fields are null,
     * not empty, when their keys are missing from the JSON.
     */
    public WallPaperModel(String id, String name, String category, String preview_img, String background_img) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.preview_img = preview_img;
        this.background_img = background_img;
    }

    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public void setPreview_img(String preview_img) {
        this.preview_img = preview_img;
    }

    /**
     * Non-static inner class whose fields are all Strings, including cat_priority and is_active.
     * Any ordering or active check on them compares text unless the values are parsed first; as
     * text, "10" sorts before "9".
     */
    public class Category {
        String name,id,preview,cat_priority,is_active;

        public String getName() {
            return name;
        }
        public String getCat_priority() {
            return cat_priority;
        }
        public void setCat_priority(String cat_priority) {
            this.cat_priority = cat_priority;
        }

        public String getIs_active() {
            return is_active;
        }

        public void setIs_active(String is_active) {
            this.is_active = is_active;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }
    }
}
