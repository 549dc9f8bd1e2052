/*
 * Holds the keyboard's process-wide state as public static fields, plus static helpers that read
 * and write it. setStaticVariables fills most of those fields from the THEME_PREFS preferences,
 * and other methods read or overwrite them, so the fields act as shared mutable state with no
 * locking. The background methods copy a theme image into the app's files directory, either from
 * the app's assets or from another installed package's resources. Before copying they delete stale
 * .gif or .png files, and afterwards they record the resulting path under keyboard_bg_path. The
 * remaining helpers convert units, check whether a glyph renders, report network state, wrap
 * reflection, handle bitmaps, filter swipe words and fetch a URL body as text.
 */
package com.telrotro.Utility;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrotro.Model.FancyFont;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Model.ThemeSaveTmpModel;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.adapter.KeypadLangListAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.view.MyKeyboardView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * Never instantiated by the code here; every member is static, so a value written by one caller is
 * what every other caller sees next.
 */
public class Utils {

    /**
     * Height and width in pixels of the scratch bitmap isSupported draws into; text wider than 200
     * px is still drawn, but only the part that lands inside the bitmap counts.
     */
    private static final int HEIGHT_PX = 80;
    private static final int WIDTH_PX = 200;
    /**
     * Directory name constant; the gif handling in this class writes straight into the files
     * directory and does not use it.
     */
    public static final String GIFSKEY_DIR = "tenorGif";
    public static MyKeyboardView.LongpressListener LongpressListener;
    /**
     * Custom key codes are plain ints compared by value, so each must stay distinct from the
     * others and from any character code a key can send.
     */
    public static final int KEYCODE_ALPHABETS = -2830;
    public static final int KEYCODE_ALPHABETS1 = -2831;
    public static final int KEYCODE_SYMBOLS = -1762;
    public static final int KEYCODE_SYMBOLS1 = -1763;
    public static final int KEYCODE_SYMBOLS2 = -1764;
    public static final int KEYCODE_SYMBOLS21 = -1765;
    public static final int KEYCODE_NUMBERS = -6002;

    public static final int KEYCODE_COPY = -2260;
    public static final int KEYCODE_CUT = -2261;

    public static final int KEYCODE_NUMBERS1 = -6003;
    /**
     * Equal to the character code of the space character, the same value as SPACE_CODE.
     */
    public static final int KEYCODE_SPACE = 32;
    public static final int KEYCODE_PASTE = -2262;
    public static final int KEYCODE_TAB = -2263;
    public static final int KEYCODE_END = -2259;
    public static final int KEYCODE_MOVEDOWN = -2258;
    public static final int KEYCODE_HOME = -2257;
    public static final int KEYCODE_BACK = -2256;
    public static final int KEYCODE_SELECTALLTEXT = -2250;
    public static final int KEYCODE_MOVEUP = -2251;
    public static final int KEYCODE_CHOOSE = -2254;
    public static final int KEYCODE_DELETE = -2264;
    public static final int KEYCODE_MOVERIGHT = -2255;
    public static final int KEYCODE_CLEARALL = -2252;
    public static final int KEYCODE_MOVELEFT = -2253;
    public static final int KEYCODE_EMOJI = -5000;
    public static final int KEYCODE_TEXTMOJI = -5600;
    public static final int KEYCODE_GIF = -3500;
    public static final int EMAIL_CODE = -5242;
    public static final int START = -99255;
    public static final int STOP = -97255;
    public static final int NEXT_GO1 = -97890;
    public static final int NEXT_GO2 = -9789001;
    public static final int NEXT_GO3 = -972550;
    public static final int PREVIOUS_GO0 = -978901;
    public static final int PREVIOUS_GO1 = -978902;
    public static final int PREVIOUS_GO2 = -9789020;
    public static final int SHIFT_CODE = -978903;
    public static final int SPACE_CODE = 32;
    public static String storePath;


    public static final int KEYCODE_TMP = 978907;

    /**
     * Set from outside this class; nothing here reads or writes it.
     */
    public static ThemeSaveModel themeSaveModel;


    public static ThemeSaveTmpModel themeSaveTmpModel;


    public static String more_app = null;
    /**
     * Names of the enabled keyboard layouts, replaced by setStaticVariables from the
     * SelectedLanguages preference and handed to the adapter by setLangAdapter.
     */
    public static ArrayList<String> langueges = new ArrayList<String>();

    /**
     * Same three names, in the same order, as getDefaultArray returns.
     */
    public static String[] FullNameString = {"English", "English(AZERTY)", "English(QWERTZ)"};
    /**
     * Set to the display width and height in pixels by each background method before it computes a
     * sample size.
     */
    public static int w = 0, h = 0;
    public static boolean tmpdeletefalg = false;
    public static boolean isWordPrediction = false;
    public static int suggestiontextsize = 50;
    public static boolean isLandScapePhotoSet = false;

    /**
     * Constructing a java.util.Timer starts its background thread, so this runs as soon as the
     * class is loaded.
     */
    public static Timer timer = new Timer();

    public static int keypadtextSize = 0;
    public static int flg_lang_change = 0;
    public static TextView tt;
    public static TextView tt1;
    public static PopupWindow popup;
    public static PopupWindow popup1;
    public static PopupWindow popupnew;
    public static boolean popupAnim;
    public static int tmp_flg = 0;
    public static int selectedLang = 0;
    public static int CurrentLang = 0;
    public static int CurrentFontStyle = 0;
    public static String selectLangName = "English";
    public static KeypadLangListAdapter mainAdapter = null;

    /**
     * Word list scanned by getSwipeSuggestion; 25000 is only the initial capacity, not a limit on
     * how many words it can hold.
     */
    public static ArrayList<String> SuggestionWords = new ArrayList<String>(25000);
    public static int SelectedFancyFont = 0;


    public static boolean isApplyFancy = true;//for application Fancy Fnot Enable or Disabe.

    public static float mFxVolume = 0.3f;
    public static int selectedSountID = 0;
    public static float progress = 10;
    public static boolean SuggestionView = true;
    public static boolean isSoundOn = true;
    public static boolean isVibrateOn = true;
    public static boolean isPreviewEnabled = true;
    public static boolean isCapsOn = true;
    public static boolean deleteFlg = false;
    public static boolean isSearchOpen = false;

    public static boolean isContactOpen = false;
    /**
     * -1 marks a height that was never saved; setStaticVariables reloads it with the same -1
     * default for the keyboardHeight key.
     */
    public static int DynamicKeyboardHeight = -1;
    public static int KeyboardHeight;
    public static int progressDefaultLand = 0;
    public static int DynamicKeyboardHeightLandScape = -1;
    public static boolean isSwipe = true;
    public static boolean isMoving = false;
    public static String SwipeWords = null;
    public static int fisrtCharCode = 0;
    public static int lastCharCode = 0;
    public static int swipeColorCode = Color.WHITE;
    public static ArrayList<String> backupWord = new ArrayList<String>();
    public static int defaultBgColor = Color.BLACK;
    /**
     * Reset to 255 by every background-setting method, so applying a new theme image drops any
     * earlier key transparency value.
     */
    public static int transparentKey = 255;
    public static int transparentKeytmp = 255;

    public static boolean swipeEnable = false;

    public static boolean onlineThemeSelected = false;
    public static String onlineSelectedThemePackageName;
    public static float VolumeProgress = 0.66f;

    public static boolean isHintColorSet = false;
    public static boolean isFontStyle = false;


    public static boolean wordExist = true;
    public static ArrayList<String> SuggestionData = null;
    public static ArrayList<String> BackupTemplatsArray = new ArrayList<>();

    public static int textColorCode = 0;
    public static int hintColorCode = 0;


    /**
     * Index i here pairs with index i in soundImageList, and both arrays hold 30 entries. Entry 0
     * is not a resource id and lines up with the off_sound image, so 0 stands for no click sound.
     */
    public static int[] soundList =
            {
                    0,
                    R.raw.bubble1,
                    R.raw.tip2,
                    R.raw.fingersnap3,
                    R.raw.hammer4,
                    R.raw.cameraclick5,
                    R.raw.bump6,
                    R.raw.messages7,
                    R.raw.music_jumping8,
                    R.raw.baby_laughing9,
                    R.raw.stone10,
                    R.raw.beep11,
                    R.raw.puppe12,
                    R.raw.frog13,
                    R.raw.calculator14,
                    R.raw.bounces15,
                    R.raw.typwriter16,
                    R.raw.gameover17,
                    R.raw.coin18,
                    R.raw.gamejump19,
                    R.raw.horn20,
                    R.raw.mario21,
                    R.raw.sodaopen22,
                    R.raw.baby_shoes23,
                    R.raw.piano24,
                    R.raw.tick25,
                    R.raw.water26,
                    R.raw.sparrow_whistles27,
                    R.raw.heavythud28,
                    R.raw.spray29
            };

    /**
     * Must keep the same length and order as soundList so that a selected index shows the icon for
     * the sound it plays.
     */
    public static int[] soundImageList =
            {
                    R.drawable.off_sound,
                    R.drawable.bubble1,
                    R.drawable.tip2,
                    R.drawable.fingersnap3,
                    R.drawable.hammer4,
                    R.drawable.cameraclick5,
                    R.drawable.bump6,
                    R.drawable.messages7,
                    R.drawable.music_jumping8,
                    R.drawable.baby_laughing9,
                    R.drawable.stone10,
                    R.drawable.beep11,
                    R.drawable.puppy12,
                    R.drawable.frog13,
                    R.drawable.calculator14,
                    R.drawable.bounces15,
                    R.drawable.typwriter16,
                    R.drawable.gameover17,
                    R.drawable.coin18,
                    R.drawable.gamejump19,
                    R.drawable.horn20,
                    R.drawable.mario21,
                    R.drawable.sodaopen22,
                    R.drawable.baby_shoes23,
                    R.drawable.piano24,
                    R.drawable.tick25,
                    R.drawable.water26,
                    R.drawable.sparrow_whistles27,
                    R.drawable.heavythud28,
                    R.drawable.spray29
            };

    /**
     * Truncates rather than rounds: 10 dp at density 2.75 gives 27.5, returned as 27.
     */
    public static int pxFromDp(final Context context, final float dp) {

        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the stored JSON array of strings under key. When the key is absent the sentinel
     * default is seen, and when the JSON is malformed the exception is caught; both cases fall
     * back to the current FancyFont.FancyFontList.
     */
    public static ArrayList<String> getArrayFancy(String key, SharedPreferences prefs) {
        ArrayList<String> urls = new ArrayList<String>();
        String json = prefs.getString(key, "NOPREFSAVED");
        // matches treats its argument as a regex, but this sentinel has no special characters, so
        // it behaves as an exact comparison.
        if (json.matches("NOPREFSAVED")) {
            urls = getDefaultArrayFancy();
            return urls;

        } else {
            try {
                JSONArray a = new JSONArray(json);
                // Each element is read with getString, so a non-string element is converted to its
                // string form rather than skipped.
                for (int i = 0; i < a.length(); i++) {
                    String url = a.getString(i);
                    urls.add(url);
                }
                return urls;
            } catch (JSONException e) {
                return getDefaultArrayFancy();
            }
        }
    }
    /**
     * Same parsing as getArrayFancy, but its fallback is the three built-in English layout names;
     * an empty stored array "[]" yields an empty list, not the defaults.
     */
    public static ArrayList<String> getArray(String key, SharedPreferences prefs) {
        ArrayList<String> urls = new ArrayList<String>();
        String json = prefs.getString(key, "NOPREFSAVED");
        if (json.matches("NOPREFSAVED")) {
            urls = getDefaultArray();
            return urls;

        } else {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.getString(i);
                    urls.add(url);
                }
                return urls;
            } catch (JSONException e) {
                return getDefaultArray();
            }
        }
    }

    /**
     * Order matters: indices 0 to 2 are what isEnglish treats as English layouts.
     */
    private static ArrayList<String> getDefaultArray() {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add("English");
        urls.add("English(AZERTY)");
        urls.add("English(QWERTZ)");
        return urls;
    }

    /**
     * Returns the FancyFont.FancyFontList reference itself, so when setStaticVariables falls back,
     * it assigns that list back to the same field.
     */
    private static ArrayList<String> getDefaultArrayFancy() {
        ArrayList<String> urls = FancyFont.FancyFontList;
        return urls;
    }

    /**
     * Exact, case-sensitive match on comma-separated items with no trimming: "a, b" does not
     * contain "b" because the second item is " b". A null list gives false, while an empty list
     * string splits into one empty item, so an empty value matches it.
     */
    public static boolean containsInCsv(String value, String list) {
        if (list == null) {
            return false;
        }
        String[] items = list.split(",");
        for (String item : items) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The 0.5 prepares for rounding, but the result stays a float, so it only rounds if the caller
     * casts to int: 10 dp at density 1.5 gives 15.5, which truncates to 15 after a cast.
     */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * scaledDensity includes the user's font-size setting, so the same sp value grows when the
     * system font is enlarged.
     */
    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Detects whether the device can draw text by rendering it into a blank bitmap and checking
     * whether any pixel changed.
     */
    @SuppressLint("NewApi")
    public static boolean isSupported(Context context, String text) {
        float scale = context.getResources().getDisplayMetrics().density;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH_PX, HEIGHT_PX, Bitmap.Config.ARGB_8888);
        // The untouched copy is taken before drawing, so it stays fully transparent and serves as
        // the baseline for sameAs.
        Bitmap bitmapDuplicate = bitmap.copy(bitmap.getConfig(), false);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0, 0, 0));
        // 14 scaled by density, truncated to an int pixel size, so the check runs at roughly a 14
        // dp text size on every screen.
        paint.setTextSize((int) (14 * scale));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centres the measured text bounds in the 200 by 80 bitmap so the drawn glyphs land inside
        // it.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 2;

        canvas.drawText(text, x, y, paint);

        // Any changed pixel counts as supported; text made only of whitespace draws nothing and so
        // reports false.
        boolean isSupported = !bitmapDuplicate.sameAs(bitmap);
        // Both bitmaps are recycled before returning because only the boolean result leaves this
        // method.
        bitmapDuplicate.recycle();
        bitmap.recycle();
        return isSupported;
    }

    /**
     * True whenever an active network exists, even if it is not yet connected; isNetworkAvailable
     * below also requires isConnected.
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo isConnected = cm.getActiveNetworkInfo();
        if (isConnected != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Layout indices 0, 1 and 2 are the three English layouts, in the order getDefaultArray lists
     * them.
     */
    public static boolean isEnglish() {
        return (CurrentLang == 0 || CurrentLang == 1 || CurrentLang == 2);
    }

    public static boolean isEnglishCharacter() {
        return (Utils.CurrentLang == 0 || Utils.CurrentLang == 1 || Utils.CurrentLang == 2);
    }

    /**
     * Copies saved settings into the static fields. Until this runs, every field keeps its
     * initializer value.
     */
    @TargetApi(11)
    public static void setStaticVariables(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SharedPreferences sp = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Default keyboard height is a third of the screen height: 2400 px gives 800 px.
        KeyboardHeight = metrics.heightPixels / 3;
        SuggestionView = sp.getBoolean("suggestionEnable", false);
        isSoundOn = sp.getBoolean("soundEnable", true);
        isWordPrediction = sp.getBoolean("isWordPrediction", false);

        isVibrateOn = sp.getBoolean("vibEnable", false);
        isPreviewEnabled = sp.getBoolean("prevEnable", true);
        isCapsOn = sp.getBoolean("capsEnable", true);
        progress = sp.getFloat("soundProgress", 10);
        SelectedFancyFont = sp.getInt("SelectedFancyFont", 0);
        keypadtextSize = sp.getInt("keypadtextSize", 0);
        // Writes 50 and commits synchronously, so the suggetiontextsize read further down always
        // returns 50. The key's spelling must match that read exactly.
        suggestiontextsize = 50;
        editor.putInt("suggetiontextsize", suggestiontextsize);
        editor.commit();

        mFxVolume = sp.getFloat("soundLevel", 0.3f);
        // The default here is 1, the first real sound, while the field initializer is 0, the
        // silent entry.
        selectedSountID = sp.getInt("selectedSountID", 1);
        DynamicKeyboardHeight = sp.getInt("keyboardHeight", -1);
        DynamicKeyboardHeightLandScape = sp.getInt("keyboardHeightLand", -1);
        progressDefaultLand = sp.getInt("progressDefaultLand", 0);
        Utils.popupAnim = sp.getBoolean("popupAnim", false);
        Utils.onlineSelectedThemePackageName = sp.getString("onlineSelectedThemePackageName", "");
        swipeColorCode = sp.getInt("swipeColorCode", Color.WHITE);
        textColorCode = sp.getInt("textColorCode", Color.WHITE);
        CurrentFontStyle = sp.getInt("CurrFontStyle", 0);
        defaultBgColor = sp.getInt("defaultBgColor", Color.WHITE);
        transparentKey = sp.getInt("KeyTrans", 255);
        langueges = new ArrayList<String>();
        // Falls back to the three English layouts when SelectedLanguages is missing or not valid
        // JSON.
        langueges = Utils.getArray("SelectedLanguages", sp);
        CurrentLang = sp.getInt("CurrLang", 0);
        selectedLang = sp.getInt("SelectLang", 0);
        selectLangName = sp.getString("SelectLangName", "English");
        HashSet<String> selectedLangList = new HashSet<String>();
        isLandScapePhotoSet = sp.getBoolean("isLandScapePhotoSet", false);
        suggestiontextsize = sp.getInt("suggetiontextsize", 50);
        flg_lang_change = sp.getInt("flg_lang_change", 0);

        FancyFont.FancyFontList = Utils.getArrayFancy("FancyFontList", sp);
    }

    /**
     * Applies the bundled background at index postion of the assets "background" folder. It writes
     * a PNG to files/keyboard_image.png and records its path and asset name in THEME_PREFS.
     */
    public static void setPhoto(Context context, int postion) {
        // Removes every .gif in the files directory first, so an earlier animated theme cannot
        // remain alongside the new still image.
        Utils.DeleteGif(context, "gif");

        SharedPreferences sp = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Utils.w = metrics.widthPixels;
        Utils.h = metrics.heightPixels;
        Log.w("msg", "Path==" + context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        File pngFile = new File(context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        // Committed before any decoding, so keyboard_bg_path names this file even if the steps
        // below fail.
        editor.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        editor.commit();
        Utils.transparentKey = 255;
        FileOutputStream out = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // options has not decoded anything yet, so outWidth and outHeight are still 0 and the
            // sample size comes out as 1, meaning the asset decodes at full size.
            @SuppressWarnings("deprecation") int scaleFactor = calculateInSampleSize(options, Utils.w, (int) context.getResources().getDimension(R.dimen.keyboard_height));
            options.inSampleSize = scaleFactor;
            options.inJustDecodeBounds = false;

            // The index refers to the listing order of the folder; an out-of-range postion throws
            // and is swallowed by the catch below, leaving iv_img_bg unchanged.
            String assetPtah = "background/" + context.getAssets().list("background")[postion];
            InputStream istr = context.getAssets().open(assetPtah);

            final Bitmap selectedImagePath = BitmapFactory.decodeStream(istr, new Rect(0, 0, 0, 0), options);
            out = new FileOutputStream(pngFile);
            // Encodes as PNG at quality 100; PNG is lossless, so the quality value has no effect
            // on the output.
            selectedImagePath.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(pngFile));
            // iv_img_bg is written only after the image was saved, so it keeps naming the last
            // asset that decoded successfully.
            editor.putString("iv_img_bg", "background/" + context.getAssets().list("background")[postion]);
            editor.commit();

        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Picks a power-of-two downscale factor for BitmapFactory. For 4000 by 3000 against 1080 by
     * 300, the halves are 2000 and 1500: 1500 > 300 and 2000 > 1080 doubles it to 2, then 1000 >
     * 1080 fails, so the result is 2. Zero dimensions give 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Applies a theme image from another installed package. It also stores packageName in
     * onlineSelectedThemePackageName, which GenerateGif and GenerateImage read, so that assignment
     * must stay ahead of them. If the package is not installed, getResourcesForApplication throws,
     * the outer catch takes it, and no files change.
     */
    public static void setPhotoFromOnlineTheme(Context context, String packageName) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap selectedImagePath = null;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            Utils.w = metrics.widthPixels;
            Utils.h = metrics.heightPixels;
            Utils.transparentKey = 255;
            SharedPreferences sp = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sp.edit();
            Utils.onlineSelectedThemePackageName = packageName;
            Resources resources = context.getPackageManager().getResourcesForApplication("" + (Utils.onlineSelectedThemePackageName));


            // getIdentifier returns 0 when the package has no raw keyboard_image. That raw
            // resource's presence is what selects the animated branch.
            int gifDrawableId = resources.getIdentifier("keyboard_image", "raw", "" + Utils.onlineSelectedThemePackageName);


            // Still-image branch: clears old PNGs, decodes the package's keyboard_image drawable
            // into files/keyboard_image.png, then clears any GIFs.
            if (gifDrawableId == 0) {
                Utils.DeleteGif(context, "png");
                editor.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                editor.commit();
                File pngFile = new File(context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                try {
                    options.inJustDecodeBounds = true;
                    // As in setPhoto, options holds no bounds yet, so the factor is 1.
                    @SuppressWarnings("deprecation") int scaleFactor = calculateInSampleSize(options, Utils.w, (int) context.getResources().getDimension(R.dimen.keyboard_height));
                    options.inSampleSize = scaleFactor;
                    options.inJustDecodeBounds = false;
                    resources.getIdentifier("keyboard_image", "drawable", "" + Utils.onlineSelectedThemePackageName);
                    selectedImagePath = BitmapFactory.decodeResource(resources, resources.getIdentifier("keyboard_image", "drawable", "" + Utils.onlineSelectedThemePackageName), options);
                    selectedImagePath.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(pngFile));
                    editor.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Run after the PNG is written, so both the old gif background and any earlier GIF
                // copies are gone once this branch finishes.
                Utils.DeleteGif(context, "gif");

            } else {
                // Animated branch: clears old GIFs, saves a PNG of the drawable under
                // keyboardGif_bg_image, copies the raw GIF, then sweeps PNGs and rewrites
                // keyboard_image.png.
                Utils.DeleteGif(context, "gif");
                editor.putString("keyboardGif_bg_image", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                editor.commit();
                File pngFile = new File(context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                try {
                    options.inJustDecodeBounds = true;
                    @SuppressWarnings("deprecation") int scaleFactor = calculateInSampleSize(options, Utils.w, (int) context.getResources().getDimension(R.dimen.keyboard_height));
                    options.inSampleSize = scaleFactor;
                    options.inJustDecodeBounds = false;
                    resources.getIdentifier("keyboard_image", "drawable", "" + Utils.onlineSelectedThemePackageName);
                    selectedImagePath = BitmapFactory.decodeResource(resources, resources.getIdentifier("keyboard_image", "drawable", "" + Utils.onlineSelectedThemePackageName), options);
                    selectedImagePath.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(pngFile));
                    editor.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // GenerateGif repoints keyboard_bg_path at the copied .gif, overriding any
                // still-image path stored before.
                GenerateGif(context, "keyboard_image", resources, editor);
                // This png sweep deletes the PNG decoded just above, so the final
                // keyboard_image.png is the raw byte copy GenerateImage makes next.
                Utils.DeleteGif(context, "png");
                GenerateImage(context, "keyboard_image", options, resources, editor);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as setPhotoFromOnlineTheme but with the package passed along explicitly. It leaves
     * onlineSelectedThemePackageName untouched, and its animated branch skips the decoded PNG and
     * the keyboardGif_bg_image key.
     */
    public static void setPhotoFromOnlineThemeDiy(Context context, String packageName) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap selectedImagePath = null;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            Utils.w = metrics.widthPixels;
            Utils.h = metrics.heightPixels;
            Utils.transparentKey = 255;
            SharedPreferences sp = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sp.edit();
            Resources resources = context.getPackageManager().getResourcesForApplication("" + (packageName));


            int gifDrawableId = resources.getIdentifier("keyboard_image", "raw", "" + packageName);


            if (gifDrawableId == 0) {
                Utils.DeleteGif(context, "png");
                editor.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                editor.commit();
                File pngFile = new File(context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                try {
                    options.inJustDecodeBounds = true;
                    @SuppressWarnings("deprecation") int scaleFactor = calculateInSampleSize(options, Utils.w, (int) context.getResources().getDimension(R.dimen.keyboard_height));
                    options.inSampleSize = scaleFactor;
                    options.inJustDecodeBounds = false;
                    resources.getIdentifier("keyboard_image", "drawable", "" + packageName);
                    selectedImagePath = BitmapFactory.decodeResource(resources, resources.getIdentifier("keyboard_image", "drawable", "" + packageName), options);
                    selectedImagePath.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(pngFile));
                    editor.commit();

                } catch (Exception e) {

                }
                Utils.DeleteGif(context, "gif");

            } else {
                Utils.DeleteGif(context, "gif");
                // GenerateGifDiy takes packageName as an argument, so this works without touching
                // the static theme package field.
                GenerateGifDiy(context, "keyboard_image", resources, editor, packageName);
                Utils.DeleteGif(context, "png");
                GenerateImageDiy(context, "keyboard_image", options, resources, editor, packageName);

            }
        } catch (Exception e) {

        }

    }

    /**
     * Copies the theme package's raw keyboard_image resource byte for byte into the files
     * directory and points keyboard_bg_path at it. Package and name are joined with no separator,
     * as in files/com.example.themekeyboard_image.gif.
     */
    public static void GenerateGif(Context ctx, String fileName, Resources res, SharedPreferences.Editor editor) {
        File gifFile = new File(ctx.getFilesDir().getAbsolutePath() + "/" + Utils.onlineSelectedThemePackageName + fileName + ".gif");
        // The path is committed before the copy, so it is stored even when the copy below fails.
        editor.putString("keyboard_bg_path", ctx.getFilesDir().getAbsolutePath() + "/" + Utils.onlineSelectedThemePackageName + fileName + ".gif");
        editor.commit();
        try {
            // The lookup always uses keyboard_image; fileName affects only the output file name.
            int gifDrawableId = res.getIdentifier("keyboard_image", "raw", "" + Utils.onlineSelectedThemePackageName);
            InputStream is = res.openRawResource(gifDrawableId);
            FileOutputStream os = new FileOutputStream(gifFile.getAbsolutePath());
            byte buff[] = new byte[1024];
            int read;
            try {
                // Copies in 1024-byte chunks until read reports no more bytes; the finally closes
                // both streams even if a write throws.
                while ((read = is.read(buff)) > 0) {
                    os.write(buff, 0, read);
                }
            } finally {
                is.close();
                os.close();
            }
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Same copy as GenerateGif, but the package comes from pack instead of the static field.
     */
    public static void GenerateGifDiy(Context ctx, String fileName, Resources res, SharedPreferences.Editor editor, String pack) {
        File gifFile = new File(ctx.getFilesDir().getAbsolutePath() + "/" + pack + fileName + ".gif");
        editor.putString("keyboard_bg_path", ctx.getFilesDir().getAbsolutePath() + "/" + pack + fileName + ".gif");
        editor.commit();
        try {
            int gifDrawableId = res.getIdentifier("keyboard_image", "raw", "" + pack);
            InputStream is = res.openRawResource(gifDrawableId);
            FileOutputStream os = new FileOutputStream(gifFile.getAbsolutePath());
            byte buff[] = new byte[1024];
            int read;
            try {
                while ((read = is.read(buff)) > 0) {
                    os.write(buff, 0, read);
                }
            } finally {
                is.close();
                os.close();
            }
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Copies the undecoded bytes of the package's keyboard_image drawable into files/fileName.png
     * without re-encoding them. It also sets inJustDecodeBounds on the caller's options object as
     * a side effect.
     */
    public static void GenerateImage(Context ctx, String fileName, BitmapFactory.Options options, Resources res, SharedPreferences.Editor editor) {
        File pngFile = new File(ctx.getFilesDir().getAbsolutePath() + "/" + fileName + ".png");
        try {
            options.inJustDecodeBounds = true;
            int gifDrawableId = res.getIdentifier("keyboard_image", "drawable", "" + Utils.onlineSelectedThemePackageName);
            InputStream is = res.openRawResource(gifDrawableId);
            FileOutputStream os = new FileOutputStream(pngFile.getAbsolutePath());
            byte buff[] = new byte[1024];
            int read;
            try {
                while ((read = is.read(buff)) > 0) {
                    os.write(buff, 0, read);
                }
            } finally {
                is.close();
                os.close();
            }
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Same byte copy as GenerateImage, looking up the drawable in pack instead of the static
     * package field.
     */
    public static void GenerateImageDiy(Context ctx, String fileName, BitmapFactory.Options options, Resources res, SharedPreferences.Editor editor, String pack) {
        File pngFile = new File(ctx.getFilesDir().getAbsolutePath() + "/" + fileName + ".png");
        try {
            options.inJustDecodeBounds = true;
            int gifDrawableId = res.getIdentifier("keyboard_image", "drawable", "" + pack);
            InputStream is = res.openRawResource(gifDrawableId);
            FileOutputStream os = new FileOutputStream(pngFile.getAbsolutePath());
            byte buff[] = new byte[1024];
            int read;
            try {
                while ((read = is.read(buff)) > 0) {
                    os.write(buff, 0, read);
                }
            } finally {
                is.close();
                os.close();
            }
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Deletes every top-level file in the files directory whose last dot-separated segment equals
     * format, ignoring case. For example "png" removes both a.PNG and b.png. A name with no dot
     * only matches if its whole path equals format. Any failure is swallowed.
     */
    public static void DeleteGif(Context context, String format) {
        try {
            File mFile = new File(context.getFilesDir().getAbsolutePath() + "/");
            if (mFile.exists()) {
                for (File f : mFile.listFiles()) {
                    String fullName = f.getAbsolutePath();
                    String[] ext = fullName.split("\\.");
                    if (ext[ext.length - 1].equalsIgnoreCase(format)) {
                        f.delete();
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns a public method of cls, including inherited ones, or null when cls or the name is
     * missing or the lookup fails; the result can go straight into invoke, which treats null as
     * absent.
     */
    public static Method getMethod(Class<?> cls, String methodName, Class<?>... params) {
        if (cls == null || TextUtils.isEmpty(methodName))
            return null;
        try {
            return cls.getMethod(methodName, params);
        } catch (SecurityException se) {

        } catch (NoSuchMethodException nsme) {

        }
        return null;
    }

    /**
     * Filters SuggestionWords by first and last letters, ignoring case. With both given, a word
     * must match both: first "h" and last "o" keeps "hello". With only first given, prefix alone
     * is checked. Otherwise only the suffix is checked, so two empty strings keep every word.
     */
    public static ArrayList<String> getSwipeSuggestion(String first, String last) {
        ArrayList<String> words = new ArrayList<String>();
        try {
            for (int i = 0; i < SuggestionWords.size(); i++) {
                if (first.length() >= 1 && last.length() >= 1) {
                    if (SuggestionWords.get(i).toLowerCase().startsWith(first.toLowerCase())
                            && SuggestionWords.get(i).toLowerCase().endsWith(last.toLowerCase())) {
                        words.add(SuggestionWords.get(i));
                    }
                } else if (first.length() >= 1 && last.length() <= 0) {
                    if (SuggestionWords.get(i).toLowerCase().startsWith(first.toLowerCase())) {
                        words.add(SuggestionWords.get(i));
                    }
                } else if (SuggestionWords.get(i).toLowerCase().endsWith(last.toLowerCase())) {
                    words.add(SuggestionWords.get(i));
                }
            }
        } catch (Exception e) {

        }
        return words;
    }

    /**
     * Calls method on object and returns its result, or defValue when method is null or the call
     * throws; for a static method object may be null.
     */
    public static Object invoke(Object object, Object defValue, Method method, Object... args) {
        if (method == null)
            return defValue;
        try {
            return method.invoke(object, args);
        } catch (Exception e) {
            // Logs only the exception's class name, not its message or stack.
            Log.e("Exception", "Exception in invoke: " + e.getClass().getSimpleName());
        }
        return defValue;
    }

    /**
     * Stricter than isNetworkConnected: a network that exists but is still connecting reports
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Scales mainBMP to logoBMP's size without filtering, draws it, then draws logoBMP over it at
     * the origin. Any exception returns logoBMP unchanged instead of a merged image.
     */
    public static Bitmap MergeBitmap(Bitmap mainBMP, Bitmap logoBMP) {
        try {
            Bitmap cs = null;

            Bitmap bmpScaled = Bitmap.createScaledBitmap(mainBMP, logoBMP.getWidth(), logoBMP.getHeight(), false);

            // The output takes its config from the scaled main image, not from the logo.
            cs = Bitmap.createBitmap(bmpScaled.getWidth(), bmpScaled.getHeight(), bmpScaled.getConfig());

            Canvas comboImage = new Canvas(cs);

            comboImage.drawBitmap(bmpScaled, new Matrix(), null);
            comboImage.drawBitmap(logoBMP, 0, 0, null);

            return cs;
        } catch (Exception e) {
            return logoBMP;
        }
    }

    /**
     * Builds a fresh language adapter into mainAdapter, but only when at least one layout is
     * enabled; otherwise the previous adapter stays.
     */
    public static void setLangAdapter(Context mContext, KeypadLangListAdapter.lanClickInterface lootInt) {
        if (langueges.size() >= 1) {
            // Seeds the shared langs_code list with the three English layout names only when it is
            // empty, so repeated calls do not add duplicates.
            if (ListOnlineThemeActivity.langs_code.size()<=0){
                ListOnlineThemeActivity.langs_code.add("English");
                ListOnlineThemeActivity.langs_code.add("English(AZERTY)");
                ListOnlineThemeActivity.langs_code.add("English(QWERTZ)");
            }
            mainAdapter = new KeypadLangListAdapter(mContext, langueges, lootInt);

        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables without an intrinsic size, such as a plain colour, report -1, so they are
        // drawn into a 1 by 1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable passed in, so its bounds stay at the bitmap size after
        // this returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Fetches a URL and returns its body as a String, or null on any status other than 200 or any
     * exception. The connection is wrapped for Firebase Performance network tracing. Network
     * access on Android's main thread throws, which is caught here and also yields null.
     */
    public static String getJSONString(String urlString) {
        HttpURLConnection urlConnection = null;
        try {
            URL mUrl = new URL(urlString);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mUrl.openConnection());
            if (urlConnection.getResponseCode() == 200) {
                InputStream in = urlConnection.getInputStream();
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                int value;
                // Reads one byte per call into an in-memory buffer, so the whole response is held
                // in memory before conversion.
                while ((value = in.read()) != -1) {
                    bao.write(value);
                }
                // Decodes with the platform default charset, since no charset is named.
                String str = new String(bao.toByteArray());
                return str;
            }
        } catch (Exception e) {

        } finally {
            // Disconnects in every case, including after a non-200 response or an exception.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return null;
    }

    /**
     * Same dp-to-pixel conversion as pxFromDp but done through TypedValue; the cast also
     * truncates, so 10 dp at density 2.75 gives 27.
     */
    public static int DpToPx(Context ctx, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

}
