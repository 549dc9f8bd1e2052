/*
 * Holds the server addresses and a little shared category state for the app's network calls. Full
 * endpoint URLs are built from PROTOCOL, DOMAIN and a fixed path when the class is first loaded.
 * Because they are built only then, assigning new values to PROTOCOL or DOMAIN later does not
 * change any URL that has already been built.
 */
package com.telrotro.staticData;

public class allURL {

    public static  String MOREAPPTMP = "ExampleStudio";

    public static  String DOMAIN = "api-host.example/";
    public static final String CATEGORY_NAME = "DIY_background";
    public static String PROTOCOL = "http://";
    public static String URL_PREFIX = PROTOCOL + DOMAIN + "/TelroTro/";
    /**
     * Both store links end in "id=", so callers append the developer or package id directly.
     */
    public static  String URL_GOOGLE_PLAY = "https://play.google.com/store/apps/developer?id=";
    public static   String URL_GOOGLE_PLAY_SHARE = "https://play.google.com/store/apps/details?id=";
    public static String DIY_BACKGROUND = PROTOCOL + DOMAIN+"/TelroTro/getFontDIYBackgrounds.php";
    public static String allFont = PROTOCOL + DOMAIN+"/TelroTro/getUpdateFancyFontData.php";
    public static String EFFECT = PROTOCOL + DOMAIN+"/TelroTro/getFontDIYEffectGravity.php";
    public static String TOUCHEFFECT = PROTOCOL + DOMAIN+"/TelroTro/getFontEffect.php";
    public static String DIY_GIF = PROTOCOL + DOMAIN+"/TelroTro/getFontDIYGIFBackground.php";
    public static String Game_Url = PROTOCOL + DOMAIN+"/TelroTro/getFontGames2.php";
    public static String SetGame_Url = PROTOCOL + DOMAIN+"/TelroTro/setFontGamePlay.php";
    public static String Download_Font = PROTOCOL + DOMAIN+"/TelroTro/DIYFonts/";
    public static String GAME_URL = "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID";
    /**
     * These two are bare file names with no host; callers must join them to a base such as DefURL.
     */
    public static String getCategory ="getNewFontWallpaper.php";
    public static String getCategoryRefresh ="getNewFontWallpaperRefresh.php";
    public static String ArtMoji_Category = PROTOCOL + DOMAIN+"/TelroTro/getFontCategoryData.php";
    public static String ArtMoji = PROTOCOL + DOMAIN+"/TelroTro/getFontTextmoji_preview.php";

    public static String DefURL = PROTOCOL + DOMAIN+"/TelroTro/";

    /**
     * Mutable static state that any caller can change, starting as position 0 and an empty title.
     */
    public static int CATEGORY_POSITION = 0;
    public static String CATEGORY_TITLE = "";

}
