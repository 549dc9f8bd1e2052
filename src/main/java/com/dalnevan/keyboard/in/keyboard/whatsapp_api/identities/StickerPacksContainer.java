/*
 * Groups sticker packs with the two app store links. A null pack list given to the constructor
 * becomes a new empty ArrayList, so addStickerPack has a list to append to.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities;

import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPack;

import java.util.ArrayList;
import java.util.List;

public class StickerPacksContainer {
    public String android_play_store_link;
    public String ios_app_store_link;
    public List<StickerPack> sticker_packs;

    public StickerPacksContainer(String androidLink, String iosLink, List<StickerPack> stickerPacks) {
        this.android_play_store_link = androidLink;
        this.ios_app_store_link = iosLink;
        this.sticker_packs = stickerPacks == null ? new ArrayList<StickerPack>() : stickerPacks;
    }

    public void addStickerPack(StickerPack stickerPack) {
        // Appends to the list passed to the constructor when one was given, so the caller's list
        // grows too.
        sticker_packs.add(stickerPack);
    }
}
