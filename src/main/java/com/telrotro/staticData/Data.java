/*
 * Holds process-wide static state: storage path strings, many string keys, counters and UI flags,
 * all public and reassignable by any caller. On first use, the static initializer builds three
 * sets of path strings: one under the external storage root, one under the public DCIM directory
 * (the Tmp fields) and one under the app's external files directory (the Tmp1 fields).
 * checkAPILevel then chooses a set by SDK level and copies it into the active fields, so it has to
 * run before code reads those paths. setAPILevel13 also creates the two base folders, and
 * checkFolderisEmpty removes a directory left empty.
 */
package com.telrotro.staticData;

import android.os.Build;
import android.os.Environment;

import com.telrotro.Fragment.WallpaperCategorymodel;
import com.telrotro.mApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds only static members, so every reader and writer shares one copy of each value for the life
 * of the process.
 */
public class Data {

    /**
     * The active paths that the rest of the code reads; the static block fills them with external
     * storage root defaults, and setAPILevel11 or setAPILevel13 overwrites them.
     */
    public static String Database_path, FONT_DEF_PATH, file_path, file_path_without, Theme_Download_Path, effect_file_path, DiyDefaultTheme, DiyDefaultThemeFile,
            font_file_path, sticker_sdcard_path, DiyDefaultFile, Effect_Download_Path;
    /**
     * Also active paths swapped by the setAPILevel methods; Diy_Default_Bg_Path names a single
     * image file rather than a folder.
     */
    public static String Diy_Default_Bg_Path, Diy_Default_Key_Path;
    public static boolean fragSettingvisible;
    /**
     * Bare file names with no directory part; callers must join them to a theme folder path
     * themselves.
     */
    public static String DefaultThemeAlbum = "album_icon.webp", DefaultThemeGif = "album_icon.gif", DiyThemeKeyName = "Key", DiyThemePreviewName = "DiyPreview.jpg", DiyThemeGifPreviewName = "DiyPreview.gif", DiyThemeDiyBgName = "DiyBg.jpg", DiyThemeDiyBgResizeName = "DiyResize.jpg", DiyThemeDiyConfigName = "config.json";
    public static String my_theme_ad_app_banner = "my_theme_ad_app_banner", my_theme_ad_app_link = "my_theme_ad_app_link",is_online_sticker_list_ad_enabled = "is_online_sticker_list_ad_enabled";

    /**
     * Numeric amounts kept as Strings, so callers have to parse them before doing arithmetic.
     */
    public static String Next_Data_Load1 = "18";
    public static String Next_Data_Load2 = "18";

    /**
     * Plain int counterparts of the amounts above; they are not final, so any caller can change
     * them at run time.
     */
    public static int DIY_NATIVE_AD = 9;
    public static int FONT_NATIVE_AD = 6;
    public static int Game_NATIVE_AD = 6;
    public static String THEME_LOAD_AT_TIME = "27";
    public static String FONT_SECOND_TIME = "28";
    public static String WALLPAPER_LIMT = "18";
    public static int Diy_KEY_NATIVE_AD = 18;
    public static int Diy_SOUND_NATIVE_AD = 18;
    /**
     * Mutable flag shared across screens; it starts false and stays set until some caller clears
     * it.
     */
    public static boolean isMyThemeRefreshNeeded = false;
    /**
     * One list instance shared by every caller; adding to it from one screen changes what every
     * other reader sees.
     */
    public static ArrayList<WallpaperCategorymodel> arrayItemCategory = new ArrayList<>();
    /**
     * Staging values written by the static block; wallPaperFile_tmp is the DCIM variant that
     * setAPILevel11 copies into wallPaperFile.
     */
    public static String file_path_withoutTmp1, wallPaperFile_tmp, wallPaperFile;
    public static String app_ads_preview1 = "app_ads_preview1", app_ads_pkg1 = "app_ads_pkg1";
    public static boolean isPermiationDialogOpen = false;
    public static boolean isMenuColor = true;
    public static boolean isTextColor = true;
    public static boolean checkMenuColor = false;
    public static String is_pro_app_enabled = "is_pro_app_enabled", is_premium_theme_enabled = "is_premium_theme_enabled";
    public static int Update_Counter = 4;
    /**
     * Staging copies of the active paths: fields ending in Tmp hold the DCIM based set and those
     * ending in Tmp1 the app files based set. Only the static block writes them, and the
     * setAPILevel methods read them.
     */
    public static String sticker_file_pathTmp1, sticker_file_pathTmp, sticker_file_path, wallPaperFile_tmp1, file_pathTmp1, file_pathTmp, file_path_withoutTmp,
            Database_pathTmp1, Database_pathTmp, FONT_DEF_PATHTmp1, FONT_DEF_PATHTmp, sticker_sdcard_path_Tmp, sticker_sdcard_path_Tmp1, Diy_Default_Key_PathTmp, Diy_Default_Key_PathTmp1,
            Effect_Download_PathTmp, Effect_Download_PathTmp1, Diy_Default_Bg_PathTmp, Diy_Default_Bg_PathTmp1, Theme_Download_PathTmp, Theme_Download_PathTmp1, effect_file_pathTmp, effect_file_pathTmp1, DiyDefaultThemeFileTmp, DiyDefaultThemeFileTmp1,
            DiyDefaultFileTmp, DiyDefaultFileTmp1, DiyDefaultThemeTmp, DiyDefaultThemeTmp1, font_file_pathTmp, font_file_pathTmp1;
    /**
     * Fetched during class initialization, so the default Firebase app must already exist when
     * Data is first touched.
     */
    public static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * From here down, nearly every String field holds its own field name as its value; data_url
     * and preFix_url hold addresses instead, and is_enabled_gravity holds an empty string.
     */
    public static String response = "response";
    public static String iscompulsory = "iscompulsory";
    public static String is_all_activity_bottom_ad_enabled = "is_all_activity_bottom_ad_enabled";
    public static String all_activity_bottom_ad = "all_activity_bottom_ad";

    public static String version_code = "version_code";
    public static String update_counter = "update_counter";

    public static String app_ads_preview = "app_ads_preview";
    public static String app_ads_pkg = "app_ads_pkg";
    public static String more_app = "more_app";
    public static String massage = "massage";
    /**
     * data_url and preFix_url share the same prefix, so a change to one usually needs the same
     * change in the other.
     */
    public static String data_url = "http://emoji-service.example/app/EmojiFaces/getEmoji.php";
    public static String preFix_url = "http://emoji-service.example/app/";

    public static String is_theme_detail_ad_enabled = "is_theme_detail_ad_enabled";
    public static String splash_interstitial_is_enabled = "splash_interstitial_is_enabled";
    public static String is_drawer_admob_enabled = "is_drawer_admob_enabled";
    public static String is_setup_screen_bottom_ad_enabled = "is_setup_screen_bottom_ad_enabled";
    public static String is_home_screen_bottom_ad_enabled = "is_home_screen_bottom_ad_enabled";
    public static String is_all_screen_bottom_ad_enabled = "is_all_screen_bottom_ad_enabled";
    public static String drawer_diycreat_button_click_interstitial_ad_enabled = "drawer_diycreat_button_click_interstitial_ad_enabled";
    public static String drawer_setting_button_click_interstitial_ad_enabled = "drawer_setting_button_click_interstitial_ad_enabled";
    public static String font_creation_click_interstitial_ad_enabled = "font_creation_click_interstitial_ad_enabled";
    public static String all_downlaod_click_interstitial_ad_enabled = "all_downlaod_click_interstitial_ad_enabled";

    public static String themeDialog_smallad_native_banner_ad_enabled = "themeDialog_smallad_native_banner_ad_enabled";
    public static String keyboard_up_smallad_native_banner_ad_enabled = "keyboard_up_smallad_native_banner_ad_enabled";
    public static String app_exit_smallad_native_banner_ad_enabled = "app_exit_smallad_native_banner_ad_enabled";
    public static String diy_close_backpress_native_banner_ad_enabled = "diy_close_backpress_native_banner_ad_enabled";
    public static String opentestactivity_template_native_banner_ad_enabled = "opentestactivity_template_native_banner_ad_enabled";

    public static String is_theme_detail_screen_bottom_ad_enabled = "is_theme_detail_screen_bottom_ad_enabled";
    public static String is_delete_char_enabled_method = "is_delete_char_enabled_method";

    public static String hide_navigation_view_enabled = "hide_navigation_view_enabled";
    /**
     * Plain boolean flag that starts false; unlike its neighbours it is not a name string.
     */
    public static boolean diyGfSelected = false;

    public static String is_splash_admob_enabled = "is_splash_admob_enabled";
    public static String is_setlist_admob_enabled = "is_setlist_admob_enabled";
    public static String is_insideAct_admob_enabled = "is_insideAct_admob_enabled";
    public static String is_diyAct_admob_enabled = "is_diyAct_admob_enabled";
    public static String admob_interestial_new_2 = "admob_interestial_new_2";
    public static String back_admob_interestial_new_2 = "back_admob_interestial_new_2";
    public static String admob_rewarded_new_2 = "admob_rewarded_new_2";
    public static String back_admob_rewarded_new_2 = "back_admob_rewarded_new_2";
    public static String admob_native_new_2 = "admob_native_new_2";
    public static String back_admob_native_new_2 = "back_admob_native_new_2";
    public static String admob_banner_new_2 = "admob_banner_new_2";
    public static String back_admob_banner_new_2 = "back_admob_banner_new_2";
    public static String admob_app_open_new_2 = "admob_app_open_new_2";
    public static String back_admob_app_open_new_2 = "back_admob_app_open_new_2";
    public static String is_play_store_download_required = "is_play_store_download_required";
    public static String is_app_redirect_immediate = "is_app_redirect_immediate";
    public static String app_redirect_package = "app_redirect_package";
    public static String is_app_live = "is_app_live";
    public static String is_short_video_enable = "is_short_video_enable";
    public static String shoetvideo_base_url = "shoetvideo_base_url";
    public static String shortvideo_base_url = "shortvideo_base_url";
    public static String is_enabled_gravity = "";
    public static String is_enabled_touch_effect = "is_enabled_touch_effect";
    public static String is_download_font_interstrial_enable ="is_download_font_interstrial_enable";
    public static String is_zenneza_interstrial_enable ="is_zenneza_interstrial_enable";
    public static String is_zenneza_banner_enable ="is_zenneza_banner_enable";
    public static String is_font_small_native_enable ="is_font_small_native_enable";
    public static String is_wallpaper_list_ad_enabled ="is_wallpaper_list_ad_enabled";
    public static String is_theme_detail_screen_native_ad_enabled = "is_theme_detail_screen_native_ad_enabled";
    public static String wallpaper_download_click_interstitial_ad_enabled= "wallpaper_download_click_interstitial_ad_enabled";
    public static String listdefaultTheme_native_ad_enabled= "listdefaultTheme_native_ad_enabled";
    public static String diy_save_click_interstitial_ad_enabled= "diy_save_click_interstitial_ad_enabled";
    public static String theme_apply_button_click_interstitial_ad_enabled = "theme_apply_button_click_interstitial_ad_enabled";
    public static String ucrop_close_save_click_interstitial_ad_enabled = "ucrop_close_save_click_interstitial_ad_enabled";
    public static String show_donation = "show_donation";

    // Default paths on external storage, plus the DCIM based (Tmp) and app files based (Tmp1) variants
    static {
        // Each path is built by string concatenation. With a storage root R, Database_path becomes
        // R + "/DCIM/.diydatabases", because File.separator is "/" on Android.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String separator = File.separator;
        Database_path = absolutePath + "/DCIM" + separator + ".diydatabases";
        FONT_DEF_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.TelroTro Data/.fontStyle/";
        file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.TelroTro Data/";
        file_path_without = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.TelroTro Data";
        // These three fields are built from file_path, so they must be assigned after it; moving
        // them earlier would yield paths starting with "null".
        DiyDefaultTheme = file_path + "DiyDefaultTheme/";
        DiyDefaultThemeFile = file_path + "DiyDefaultThemeFile/";
        DiyDefaultFile = file_path + "DiyDefaultThemeFile/Default/";
        Diy_Default_Key_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.TelroTro Data/DiyDefaultThemeFile/Default/Key/";
        // A relative fragment with no root prefix, identical in all three sets, so callers must
        // join it to a base directory.
        font_file_path = ".fontstyle/";
        Theme_Download_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.TelroTro Data/All Theme Data/";
        effect_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.TelroTro Data/.effectPack";
        Diy_Default_Bg_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.TelroTro Data/DiyDefaultThemeFile/Default/Keyboard_image.jpg";
        Effect_Download_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.PictureKeyboard Data/All Theme Data/";
        // getExternalStoragePublicDirectory returns a File, and concatenating it uses its
        // toString, which yields the directory path.
        Effect_Download_PathTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Android/data/.PictureKeyboard Data/All Theme Data/";
        // Calls mApp.getInstance() during class initialization; that instance must already be
        // available the first time Data is used.
        Effect_Download_PathTmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.PictureKeyboard Data/All Theme Data/";
        sticker_sdcard_path = "/mnt/sdcard/Android/data/.TelroTro Data/.emojiPack/";
        sticker_sdcard_path_Tmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Android/data/.TelroTro Data/.emojiPack/";
        sticker_sdcard_path_Tmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.TelroTro Data/.emojiPack/";
        sticker_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.TelroTro Data/.emojiPack";
        sticker_file_pathTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Android/data/.TelroTro Data/.emojiPack";
        sticker_file_pathTmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.TelroTro Data/.emojiPack";
        wallPaperFile = file_path + "wallpaper//";
        Database_pathTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/DCIM" + separator + ".diydatabases";
        FONT_DEF_PATHTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Android/data/.TelroTro Data/.fontStyle/";
        file_pathTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Android/data/.TelroTro Data/";
        file_path_withoutTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Android/data/.TelroTro Data";
        // Derived from file_pathTmp, so file_pathTmp has to be set first, as the line above does.
        DiyDefaultThemeTmp = file_pathTmp + "DiyDefaultTheme/";
        DiyDefaultThemeFileTmp = file_pathTmp + "DiyDefaultThemeFile/";
        DiyDefaultFileTmp = file_pathTmp + "DiyDefaultThemeFile/Default/";
        Diy_Default_Key_PathTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Android/data/.TelroTro Data/DiyDefaultThemeFile/Default/Key/";
        font_file_pathTmp = ".fontstyle/";
        Theme_Download_PathTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Android/data/.TelroTro Data/All Theme Data/";
        effect_file_pathTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Android/data/.TelroTro Data/.effectPack";
        Diy_Default_Bg_PathTmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Android/data/.TelroTro Data/DiyDefaultThemeFile/Default/Keyboard_image.jpg";
        wallPaperFile_tmp = file_pathTmp + "wallpaper//";
        // Unlike Database_path and Database_pathTmp, this value adds no "/DCIM" segment, only the
        // separator and the folder name.
        Database_pathTmp1 = mApp.getInstance().getExternalFilesDir(null) + separator + ".diydatabases";
        FONT_DEF_PATHTmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.TelroTro Data/.fontStyle/";
        file_pathTmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.TelroTro Data/";
        file_path_withoutTmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.TelroTro Data";
        // Derived from file_pathTmp1, so it depends on the assignment just above.
        DiyDefaultThemeTmp1 = file_pathTmp1 + "DiyDefaultTheme/";
        DiyDefaultThemeFileTmp1 = file_pathTmp1 + "DiyDefaultThemeFile/";
        DiyDefaultFileTmp1 = file_pathTmp1 + "DiyDefaultThemeFile/Default/";
        Diy_Default_Key_PathTmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.TelroTro Data/DiyDefaultThemeFile/Default/Key/";
        font_file_pathTmp1 = ".fontstyle/";
        Theme_Download_PathTmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.TelroTro Data/All Theme Data/";
        effect_file_pathTmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.TelroTro Data/.effectPack";
        Diy_Default_Bg_PathTmp1 = mApp.getInstance().getExternalFilesDir(null) + "/Android/data/.TelroTro Data/DiyDefaultThemeFile/Default/Keyboard_image.jpg";
        wallPaperFile_tmp1 = file_pathTmp1 + "wallpaper//";
    }


    public static void checkLog(String msg) {

    }

    /**
     * Chooses which path set is active from the running SDK level. For example, SDK 31 selects the
     * DCIM set, SDK 33 or higher selects the app files set, and SDK 29 or lower changes nothing,
     * so the static block defaults stay in place.
     */
    public static void checkAPILevel() {

        // The else belongs to the inner if, so it applies only to levels 30 to 32; levels at or
        // below 29 skip both calls.
        if (Build.VERSION.SDK_INT > 29)
            if (Build.VERSION.SDK_INT >= 33)
                setAPILevel13();
            else
                setAPILevel11();
    }

    /**
     * Deletes the directory at path only when it exists and has no entries; a directory with any
     * entries is left alone.
     */
    public static void checkFolderisEmpty(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, and in that
        // case nothing is deleted.
        if (files != null && files.length == 0) {
            // The boolean returned by delete is ignored, so callers cannot tell whether the
            // removal worked.
            new File(path).delete();
        }
    }

    /**
     * Copies the 16 DCIM based Tmp values over the active paths; it creates no folders. It
     * overwrites the static block defaults, and whichever setAPILevel method runs last decides the
     * values.
     */
    public static void setAPILevel11() {
        Database_path = Database_pathTmp;
        FONT_DEF_PATH = FONT_DEF_PATHTmp;
        file_path = file_pathTmp;
        file_path_without = file_path_withoutTmp;
        DiyDefaultTheme = DiyDefaultThemeTmp;
        DiyDefaultThemeFile = DiyDefaultThemeFileTmp;
        DiyDefaultFile = DiyDefaultFileTmp;
        Diy_Default_Key_Path = Diy_Default_Key_PathTmp;
        font_file_path = font_file_pathTmp;
        Theme_Download_Path = Theme_Download_PathTmp;
        effect_file_path = effect_file_pathTmp;
        Diy_Default_Bg_Path = Diy_Default_Bg_PathTmp;
        Effect_Download_Path = Effect_Download_PathTmp;
        sticker_file_path = sticker_file_pathTmp;
        sticker_sdcard_path = sticker_sdcard_path_Tmp;
        wallPaperFile = wallPaperFile_tmp;
    }

    /**
     * Copies the 16 app files based Tmp1 values over the active paths, then makes sure the first
     * two folder levels of that tree exist.
     */
    public static void setAPILevel13() {
        Database_path = Database_pathTmp1;
        FONT_DEF_PATH = FONT_DEF_PATHTmp1;
        file_path = file_pathTmp1;
        file_path_without = file_path_withoutTmp1;
        DiyDefaultTheme = DiyDefaultThemeTmp1;
        DiyDefaultThemeFile = DiyDefaultThemeFileTmp1;
        DiyDefaultFile = DiyDefaultFileTmp1;
        Diy_Default_Key_Path = Diy_Default_Key_PathTmp1;
        font_file_path = font_file_pathTmp1;
        Theme_Download_Path = Theme_Download_PathTmp1;
        effect_file_path = effect_file_pathTmp1;
        Diy_Default_Bg_Path = Diy_Default_Bg_PathTmp1;
        Effect_Download_Path = Effect_Download_PathTmp1;
        sticker_file_path = sticker_file_pathTmp1;
        sticker_sdcard_path = sticker_sdcard_path_Tmp1;
        wallPaperFile = wallPaperFile_tmp1;
        // mkdir creates one level at a time, so "Android" has to exist before "data" beneath it.
        // Deeper folders named in the Tmp1 paths are not created here, and the mkdir results are
        // ignored.
        File mediaStorageDir = new File(mApp.getInstance().getExternalFilesDir(null), "Android");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        File mediaStorageDir_move = new File(mediaStorageDir, "data");

        if (!mediaStorageDir_move.exists()) {
            mediaStorageDir_move.mkdir();
        }
    }

}
