/*
 * Holds the five text fields of one sticker: a name, a storage path, a thumbnail path, a share
 * path and a type. Each field has a getter and a setter, with no checks on any value.
 */
package com.telrotro.sticker;

public class StickerEmojiModel {
    String name, sdcard_path, thumb_path, share_path, type;

    /**
     * Stores each argument as given, nulls included.
     */
    public StickerEmojiModel(String name, String sdcard_path, String thumb_path, String share_path, String type) {
        this.name = name;
        this.sdcard_path = sdcard_path;
        this.thumb_path = thumb_path;
        this.share_path = share_path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSdcard_path() {
        return sdcard_path;
    }

    public String getShare_path() {
        return share_path;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSdcard_path(String sdcard_path) {
        this.sdcard_path = sdcard_path;
    }

    public void setShare_path(String share_path) {
        this.share_path = share_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public void setType(String type) {
        this.type = type;
    }
}
