/*
 * Describes a key style by name, preview image and key data, plus two lists of Key entries that
 * Gson fills from "simple_keys" and "extra_keys". The constructor leaves both lists null, so they
 * exist only on models parsed from JSON.
 */
package com.telrotro.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainKeyModel {
    public String name, preview_image, key_data;
    @SerializedName("simple_keys")
    ArrayList<Key> objSimpleKeysList;
    @SerializedName("extra_keys")
    ArrayList<Key> objExtraKeysList;

    public MainKeyModel(String name, String preview_image, String key_data) {
        this.name = name;
        this.preview_image = preview_image;
        this.key_data = key_data;
    }

    public ArrayList<Key> getObjSimpleKeysList() {
        return objSimpleKeysList;
    }

    public ArrayList<Key> getObjExtraKeysList() {
        return objExtraKeysList;
    }

    /**
     * One key entry, filled by Gson from the named fields; it declares no constructor, so it gets
     * only the default one.
     */
    public static class Key {
        @SerializedName("name")
        String name;
        @SerializedName("previewImg")
        String previewImg;
        @SerializedName("keyData")
        String keyData;

        public String getName() {
            return name;
        }

        public String getPreviewImg() {
            return previewImg;
        }

        public String getKeyData() {
            return keyData;
        }
    }
}
