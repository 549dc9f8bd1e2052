/*
 * Describes one sticker pack: its identifier, display name, publisher details, tray image file and
 * web links, plus the list of its stickers. The constructor sets every field except the sticker
 * list, which starts as an empty ArrayList and is replaced only through setStickers.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api;

import java.util.ArrayList;
import java.util.List;

public class StickerPack {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    /**
     * Starts empty, so a pack built without setStickers still has a list to read or add to.
     */
    public List<Sticker> stickers = new ArrayList<>();

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    /**
     * Stores the given list itself, so later changes to the caller's list show here too.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }
}
