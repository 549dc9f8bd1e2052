/*
 * Carries the same kind of theme settings as ThemeSaveModel but has no diyKeySelect or themeType
 * fields. It is filled either by its long constructor or field by field through setters. Every
 * field is public, so direct access and the accessors share one state. setKeyboardBg ignores the
 * object and passes a tag and path to PreferenceManager. touch_effect_on, touch_effect_path and
 * touch_effect_pos have no accessors here, so they are reachable only as public fields.
 */
package com.telrotro.Model;

import android.content.Context;

import com.telrotro.preference.PreferenceManager;

public class ThemeSaveTmpModel {


    /**
     * As in ThemeSaveModel, bgPreviewPath, folderName, Path, themePreview, resizebgPath and
     * itemPath are not constructor parameters. They remain null until assigned, whichever
     * constructor was used.
     */
    public String themeName, bgPath, bgPreviewPath, folderName,
            Path, themePreview, packName, fontPath, resizebgPath, itemPath,
            keyboard_gif_bigPreview, keyboard_gif_smallPreview, gif_bg_image;

    /**
     * touch_effect_pos is the only int on this line without a getter and setter pair. Colour ints
     * are stored exactly as passed.
     */
    public int textColor, hintColor, menu_color_final, KeyTrans, live_preview_color, effect_pos, selectedSountID, touch_effect_pos, suggestiontextsize;
    /**
     * The constructor sets all three, and each has an accessor pair near the end of the class.
     */
    public int text_shadow_value,keyboardHeight,textsize;
    /**
     * touch_effect_on has no accessor in this class, unlike ThemeSaveModel, so code that moves
     * between the two types must read it through the field.
     */
    public boolean prevEnable, isPreviewColorChange, menu_color_check_save, text_shadow, effect_on, touch_effect_on;
    public String effect_path;
    public String touch_effect_path;

    /**
     * Assigned only by the full constructor; it stays null after the no-argument constructor.
     */
    Context context;

    /**
     * Every field starts at null, 0 or false, so fill it through setters or direct writes before
     * reading.
     */
    public ThemeSaveTmpModel() {
    }

    /**
     * Compared with ThemeSaveModel's constructor, diyKeySelect and themeType are missing, so the
     * fourth argument here is the String packName where the other class expects a boolean. After
     * packName, the remaining 24 parameters come in the same order in both constructors. Adjacent
     * same-typed parameters, such as the colour ints, compile when swapped, so check positions
     * against the assignments below.
     */
    public ThemeSaveTmpModel(Context mainActivity,String themeName, String bgPath, String packName, int textColor,
                          int hintColor, String fontPath, boolean isPreviewColorChange, boolean menu_color_check_save,
                          boolean text_shadow, boolean effect_on, boolean touch_effect_on, boolean prevEnable,
                          int live_preview_color, int menu_color_final, int keyTrans, int selectedSountID, int effect_pos,
                          int touch_effect_pos, int suggestiontextsize, int textsize, int text_shadow_value,
                          String keyboard_gif_bigPreview, String keyboard_gif_smallPreview, String gif_bg_image,
                          String effect_path, String touch_effect_path, int keyboardHeight) {
        // The caller's Context is retained by reference for the lifetime of this object.
        this.context = mainActivity;
        this.themeName = themeName;
        this.bgPath = bgPath;
        this.packName = packName;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.fontPath = fontPath;
        this.isPreviewColorChange=isPreviewColorChange;
        this. menu_color_check_save=menu_color_check_save;
        this.text_shadow=text_shadow;
        this.effect_on=effect_on;
        this.touch_effect_on=touch_effect_on;
        this.prevEnable=prevEnable;
        this.live_preview_color=live_preview_color;
        this.menu_color_final=menu_color_final;
        this.KeyTrans=keyTrans;
        this.selectedSountID=selectedSountID;
        this.effect_pos=effect_pos;
        this.touch_effect_pos=touch_effect_pos;
        this.suggestiontextsize=suggestiontextsize;
        this.textsize=textsize;
        this.text_shadow_value=text_shadow_value;
        this.keyboard_gif_bigPreview=keyboard_gif_bigPreview;
        this.keyboard_gif_smallPreview=keyboard_gif_smallPreview;
        this.gif_bg_image=gif_bg_image;
        this.effect_path=effect_path;
        this.touch_effect_path=touch_effect_path;
        this.keyboardHeight=keyboardHeight;
    }

    /**
     * Writes through PreferenceManager.saveData with the given context, tag and path. It neither
     * reads nor changes bgPath or any other field of this object.
     */
    public void setKeyboardBg(Context context, String tag, String path) {
        PreferenceManager.saveData(context, tag, path);
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public String getBgPreviewPath() {
        return bgPreviewPath;
    }

    public void setBgPreviewPath(String bgPreviewPath) {
        this.bgPreviewPath = bgPreviewPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        // The field is Path and the parameter is path, so the unqualified assignment hits the
        // field; giving the parameter the field's exact name would turn this line into a
        // self-assignment.
        Path = path;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getResizebgPath() {
        return resizebgPath;
    }

    public void setResizebgPath(String resizebgPath) {
        this.resizebgPath = resizebgPath;
    }

    public String getKeyboard_gif_bigPreview() {
        return keyboard_gif_bigPreview;
    }

    public void setKeyboard_gif_bigPreview(String keyboard_gif_bigPreview) {
        this.keyboard_gif_bigPreview = keyboard_gif_bigPreview;
    }

    public String getKeyboard_gif_smallPreview() {
        return keyboard_gif_smallPreview;
    }

    public void setKeyboard_gif_smallPreview(String keyboard_gif_smallPreview) {
        this.keyboard_gif_smallPreview = keyboard_gif_smallPreview;
    }

    public String getGif_bg_image() {
        return gif_bg_image;
    }

    public void setGif_bg_image(String gif_bg_image) {
        this.gif_bg_image = gif_bg_image;
    }

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getHintColor() {
        return hintColor;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    public String getThemePreview() {
        return themePreview;
    }

    public void setThemePreview(String themePreview) {
        this.themePreview = themePreview;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public boolean isPreviewColorChange() {
        return isPreviewColorChange;
    }

    public void setPreviewColorChange(boolean previewColorChange) {
        // The setter name drops the is prefix but writes isPreviewColorChange, matching the getter
        // above.
        isPreviewColorChange = previewColorChange;
    }

    public int getLive_preview_color() {
        return live_preview_color;
    }

    public void setLive_preview_color(int live_preview_color) {
        this.live_preview_color = live_preview_color;
    }

    public boolean isMenu_color_check_save() {
        return menu_color_check_save;
    }

    public void setMenu_color_check_save(boolean menu_color_check_save) {
        this.menu_color_check_save = menu_color_check_save;
    }

    public boolean isPrevEnable() {
        return prevEnable;
    }

    public void setPrevEnable(boolean prevEnable) {
        this.prevEnable = prevEnable;
    }

    public int getKeyTrans() {
        return KeyTrans;
    }

    public void setKeyTrans(int keyTrans) {
        // KeyTrans differs from the parameter keyTrans only by case, which is why this assignment
        // needs no this prefix.
        KeyTrans = keyTrans;
    }

    public int getText_shadow_value() {
        return text_shadow_value;
    }

    public void setText_shadow_value(int text_shadow_value) {
        this.text_shadow_value = text_shadow_value;
    }

    public int getMenu_color_final() {
        return menu_color_final;
    }

    public void setMenu_color_final(int menu_color_final) {
        this.menu_color_final = menu_color_final;
    }

    public boolean isText_shadow() {
        return text_shadow;
    }

    public void setText_shadow(boolean text_shadow) {
        this.text_shadow = text_shadow;
    }

    public boolean isEffect_on() {
        return effect_on;
    }

    public void setEffect_on(boolean effect_on) {
        this.effect_on = effect_on;
    }

    public String getEffect_path() {
        return effect_path;
    }

    /**
     * Only the key effect path has accessors here. The touch effect path is set by the constructor
     * or through its public field.
     */
    public void setEffect_path(String effect_path) {
        this.effect_path = effect_path;
    }


    public int getEffect_pos() {
        return effect_pos;
    }

    public void setEffect_pos(int effect_pos) {
        this.effect_pos = effect_pos;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    public int getSelectedSountID() {
        return selectedSountID;
    }

    public void setSelectedSountID(int selectedSountID) {
        this.selectedSountID = selectedSountID;
    }

    public int getSuggestiontextsize() {
        return suggestiontextsize;
    }

    public void setSuggestiontextsize(int suggestiontextsize) {
        this.suggestiontextsize = suggestiontextsize;
    }

    /**
     * A no-argument instance returns 0 until setTextsize or the full constructor supplies a value.
     */
    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }
}
