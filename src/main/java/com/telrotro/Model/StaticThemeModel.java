/*
 * Holds everything saved for one theme as a flat set of public fields: file locations (folder,
 * item, background, resized background, font and key paths), colours, size and shadow settings,
 * effect choices and GIF sources. Nothing here checks that a path exists.
 */
package com.telrotro.Model;

import android.content.Context;

// One theme of the My themes lists (built-in asset theme, downloaded theme, DIY theme): where its files are and its saved look.
public class StaticThemeModel {
    public String name, folderName, itemPath, bgPath, packName, fontPath, keyPath, resizebgPath;
    public int textColor, hintColor;
    /**
     * Flags and their values live apart: text_shadow with text_shadow_value, effect_on with
     * effect_pos and effect_path, touch_effect_on with touch_effect_pos and touch_effect_path.
     */
    public boolean isPreviewColorChange, menu_color_check_save, text_shadow, effect_on, touch_effect_on, prevEnable;
    public int live_preview_color, menu_color_final, KeyTrans, selectedSountID, effect_pos, touch_effect_pos, suggestiontextsize, textsize, text_shadow_value;
    public String keyboard_gif_bigPreview, keyboard_gif_smallPreview, gif_bg_image, effect_path, touch_effect_path;
    public int keyboardHeight;
    public boolean fromAsset;
    public String from;

    /**
     * Leaves every field at its Java default: null strings, zero numbers and false flags.
     */
    public StaticThemeModel() {
    }

    /**
     * Copies each argument into the field of the same name; keyPath and resizebgPath are not
     * parameters, so they stay null until set directly.
     */
    public StaticThemeModel(Context context, String name, String folderName, String itemPath, String bgPath, String packName,
                            int textColor, int hintColor, String fontPath,
                            boolean isPreviewColorChange, boolean menu_color_check_save, boolean text_shadow, boolean effect_on,
                            boolean touch_effect_on, boolean prevEnable,
                            int live_preview_color, int menu_color_final, int KeyTrans, int selectedSountID, int effect_pos,
                            int touch_effect_pos, int suggestiontextsize, int textsize, int text_shadow_value,
                            String keyboard_gif_bigPreview, String keyboard_gif_smallPreview, String gif_bg_image,
                            String effect_path, String touch_effect_path, int keyboardHeight, boolean fromAsset, String from) {
        this.name = name;
        this.folderName = folderName;
        this.itemPath = itemPath;
        this.bgPath = bgPath;
        this.packName = packName;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.fontPath = fontPath;
        this.isPreviewColorChange = isPreviewColorChange;
        this.menu_color_check_save = menu_color_check_save;
        this.text_shadow = text_shadow;
        this.effect_on = effect_on;
        this.touch_effect_on = touch_effect_on;
        this.prevEnable = prevEnable;
        this.live_preview_color = live_preview_color;
        this.menu_color_final = menu_color_final;
        this.KeyTrans = KeyTrans;
        this.selectedSountID = selectedSountID;
        this.effect_pos = effect_pos;
        this.touch_effect_pos = touch_effect_pos;
        this.suggestiontextsize = suggestiontextsize;
        this.textsize = textsize;
        this.text_shadow_value = text_shadow_value;
        this.keyboard_gif_bigPreview = keyboard_gif_bigPreview;
        this.keyboard_gif_smallPreview = keyboard_gif_smallPreview;
        this.gif_bg_image = gif_bg_image;
        this.effect_path = effect_path;
        this.touch_effect_path = touch_effect_path;
        this.keyboardHeight = keyboardHeight;
        this.fromAsset = fromAsset;
        this.from = from;
    }

    public String getName() {
        return name;
    }

    public String getItemPath() {
        return itemPath;
    }

    public String getBgPath() {
        return bgPath;
    }

    public String getPackName() {
        return packName;
    }
}
