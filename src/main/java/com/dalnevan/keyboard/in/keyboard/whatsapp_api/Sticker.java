/*
 * Holds one sticker: the name of its image file and the emojis tied to it.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api;

import java.util.List;

public class Sticker {
    public String imageFileName;
    public List<String> emojis;

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }
}
