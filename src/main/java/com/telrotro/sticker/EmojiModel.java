/*
 * Gson model for the sticker store response. One object is the response wrapper, and its
 * sticker_list holds one EmojiModel per pack. The fields marked @Expose/@SerializedName map the
 * JSON keys to their fields. The constructor is used by StickerDataLoader to build a copy of each
 * pack with full URLs.
 */
package com.telrotro.sticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmojiModel {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("preview_image")
    private String previewImage;
    @Expose
    @SerializedName("small_preview")
    private String smallPreview;
    @Expose
    @SerializedName("big_preview")
    private String bigPreview;
    @Expose
    @SerializedName("sticker_count")
    private String stickerCount;
    @Expose
    @SerializedName("zip_data")
    private String zipData;
    /**
     * A nested list of the same type, so one class describes both the wrapper and each pack. Stays
     * null when the JSON has no "sticker_list".
     */
    @Expose
    @SerializedName("sticker_list")
    private List<EmojiModel> stickerList = null;
    @Expose
    @SerializedName("thumb_type")
    private String thumbType;
    @Expose
    @SerializedName("islock")
    private String islock;

    /**
     * Has no Gson annotations and can only be set through the constructor; no getter reads it.
     */
    String Type;

    /**
     * The assignments run in order, so bigPreview ends up holding the bigPreview argument and the
     * favImagePrg value is replaced. The constructor never sets thumbType or stickerList, so both
     * stay null.
     */
    public EmojiModel(String id, String name, String previewImage, String stickerCount, String zipData, String Type, String favImagePrg, String islock, String smallPreview, String bigPreview) {
        this.id = id;
        this.name = name;
        this.previewImage = previewImage;
        this.stickerCount = stickerCount;
        this.zipData = zipData;
        this.Type = Type;
        this.bigPreview = favImagePrg;
        this.islock = islock;
        this.smallPreview = smallPreview;
        this.bigPreview = bigPreview;
    }

    public String getBigPreview() {
        return bigPreview;
    }

    public String getId() {
        return id;
    }

    public String getIslock() {
        return islock;
    }

    public String getName() {
        return name;
    }


    public String getPreviewImage() {
        return previewImage;
    }

    public String getSmallPreview() {
        return smallPreview;
    }

    public String getStickerCount() {
        return stickerCount;
    }

    public List<EmojiModel> getStickerList() {
        return stickerList;
    }

    public String getThumbType() {
        return thumbType;
    }

    public String getZipData() {
        return zipData;
    }

    public void setBigPreview(String bigPreview) {
        this.bigPreview = bigPreview;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setSmallPreview(String smallPreview) {
        this.smallPreview = smallPreview;
    }

    public void setStickerCount(String stickerCount) {
        this.stickerCount = stickerCount;
    }

    public void setStickerList(List<EmojiModel> stickerList) {
        this.stickerList = stickerList;
    }

    public void setThumbType(String thumbType) {
        this.thumbType = thumbType;
    }

    public void setZipData(String zipData) {
        this.zipData = zipData;
    }
}
