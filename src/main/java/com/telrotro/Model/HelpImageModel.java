/*
 * Wraps a single int id for an image, read back through its getter.
 */
package com.telrotro.Model;

public class HelpImageModel {
    int image_drawable;

    public HelpImageModel(int image_drawable) {
        this.image_drawable = image_drawable;
    }

    public int getImage_drawable() {
        return image_drawable;
    }
}
