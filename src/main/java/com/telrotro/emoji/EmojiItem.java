/*
 * A data holder for one downloaded item's id, category and full preview and main image URLs; only
 * the preview URL has a getter.
 */
package com.telrotro.emoji;

public class EmojiItem {
    String id;
    String category;
    String previewImage;
    String mainImage;

    public EmojiItem(String id, String category, String previewImage,
                     String mainImage) {
        this.id = id;
        this.category = category;
        this.previewImage = previewImage;
        this.mainImage = mainImage;
    }

    public String getPreviewImage() {
        return previewImage;
    }
}
