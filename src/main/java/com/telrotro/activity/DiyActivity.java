/*
 * Drives a keyboard-theme editor screen. Five pager pages and a font button feed one settings
 * strip, a row of titles plus a list of setting rows, and those rows call back into the preview
 * setters here. Each setter updates a field, the preview views (background image, menu bar, hint
 * text, the row of key TextViews) and the shared Utils.themeSaveTmpModel, so the fields, the model
 * and the preview stay in step. Editing an existing theme loads intent extras and a saved JSON
 * config before the model is built; a new theme resets the temporary preferences instead. Saving
 * writes key images, the background or GIF, a snapshot of the preview and a JSON config into a
 * folder under Data.DiyDefaultTheme, and only then promotes the temporary touch-effect
 * preferences.
 */
package com.telrotro.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.telrotro.Fragment.BackgroundThemeFragment;
import com.telrotro.Fragment.DIYKeyThemeFragment;
import com.telrotro.Fragment.EffectThemeFragment;
import com.telrotro.Fragment.GifBackgroundThemeFragment;
import com.telrotro.Fragment.SoundThemeFragment;
import com.telrotro.Model.CustomBgClass;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.ThemeSaveTmpModel;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.DiyBgThemeAdpter;
import com.telrotro.adapter.DiyFontThemeAdpter;
import com.telrotro.adapter.DiyGravityThemeAdpter;
import com.telrotro.adapter.DiyKeyThemeAdpter;
import com.telrotro.adapter.DiySoundThemeAdpter;
import com.telrotro.adapter.TabTitlesAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.Data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * The DIY theme editor: five pages (background, GIF background, keys, sound, touch effect), a settings strip
 * (titles + one settings row) and a live keyboard preview; "save" writes Data.DiyDefaultTheme/&lt;name&gt;/.
 */
public class DiyActivity extends AppCompatActivity {

    /**
     * Handed to the GIF page so it can show and hide a loading dialog that this activity owns.
     */
    public interface gifDialogInterface {
        void show();

        void dismiss();
    }

    /**
     * Called by the effect page after it changes the touch-effect temp preferences; the handler
     * copies them into the shared model.
     */
    public interface touchEffectCallback {
        void changetouchEffect();
    }

    /**
     * Width in pixels for solid-colour and blank backgrounds; onCreate overwrites it with the
     * screen width, so 1080 only holds before the first instance is created.
     */
    public static int crop_weight = 1080;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the same activity, so
     * an older instance being destroyed cannot clear a newer one.
     */
    private static DiyActivity instance;

    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    ViewPager pager;
    RecyclerView settingTitles;
    ListView settingList;
    View settingLay;
    ImageView bgImage;
    View menuBar;
    TextView hintText;
    LinearLayout keyRow;
    ProgressDialog progressDialog;
    BackgroundThemeFragment backgroundThemeFragment;
    /**
     * Key of the page whose rows are shown; selectTitle reuses it, so tapping a title rebuilds
     * rows for the same page.
     */
    String currentFrom = "from_bg";
    ArrayList<CustomBgTitle> currentTitles = new ArrayList<>();

    /**
     * bgOriginal is the unblurred source and bgBitmap is what is shown and saved; blur is always
     * computed from bgOriginal, so repeated blur changes do not stack.
     */
    Bitmap bgBitmap, bgOriginal;
    /**
     * A non-null value means a GIF background; setKeyboardBackgrounds clears it and
     * setGifKeyboardBackgrounds clears both bitmaps.
     */
    String gifPath;
    String keyDir;
    int textColor = Color.WHITE, hintColor = Color.WHITE, menuColor = Color.BLACK;
    boolean menuColorChanged = false;
    /**
     * keyTrans is an alpha value from 0 (invisible) to 255 (opaque) applied to key backgrounds.
     */
    int textSize = 15, suggestionSize = Utils.suggestiontextsize, shadow = 0, keyTrans = 255, keyboardHeight;
    /**
     * 0, or a position outside Utils.soundList, means no key sound is played.
     */
    int soundPos = 0;
    SoundPool soundPool;
    int soundId;
    boolean themeEdit;
    String fromTheme = "", folderName = "", packName = "", fontPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the pages are built below with this activity and their callbacks: pages restored by the system would lack them
        super.onCreate(null);
        setContentView(R.layout.activity_diy);
        instance = this;
        // The same preferences file holds the temporary "_tmp" keys used while editing and the
        // kept keys written on save.
        prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        edit = prefs.edit();
        crop_weight = getResources().getDisplayMetrics().widthPixels;
        // The saved height is used when present, otherwise the layout dimension; the global
        // dynamic height is only seeded when it is not already positive.
        keyboardHeight = prefs.getInt("keyboardHeight", (int) getResources().getDimension(R.dimen.keyboard_height));
        if (Utils.DynamicKeyboardHeight <= 0) {
            Utils.DynamicKeyboardHeight = keyboardHeight;
        }

        pager = findViewById(R.id.diy_pager);
        settingTitles = findViewById(R.id.diy_setting_titles);
        settingList = findViewById(R.id.diy_setting_list);
        settingLay = findViewById(R.id.diy_setting_lay);
        bgImage = findViewById(R.id.diy_bg_image);
        menuBar = findViewById(R.id.diy_menu_bar);
        hintText = findViewById(R.id.diy_hint_text);
        keyRow = findViewById(R.id.diy_key_row);

        Intent intent = getIntent();
        // The extra key is read as it stands and must match the sender; without it any temp state
        // left from an earlier session is reset.
        themeEdit = intent.getBooleanExtra("thmeEdit", false);
        if (themeEdit) {
            loadEditExtras(intent);
        } else {
            clearTmpPrefs();
        }
        // applyPreview calls setters that write into Utils.themeSaveTmpModel, so the model must
        // exist first; it is built from the values loaded just above and from preferences.
        Utils.themeSaveTmpModel = new ThemeSaveTmpModel(this, folderName, "", packName, textColor, hintColor, fontPath,
                false, menuColorChanged, shadow > 0, prefs.getBoolean("effect_on", false), false,
                prefs.getBoolean("prevEnable", true), textColor, menuColor, keyTrans, prefs.getInt("sound_pos", 0),
                prefs.getInt("effect_pos", 0), 0, suggestionSize, textSize, shadow, "", "", "",
                prefs.getString("effect_path", ""), "", keyboardHeight);
        applyPreview();

        // Any smooth-scroll request on the title strip also selects that title and rebuilds the
        // setting rows for it.
        final LinearLayoutManager titleManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                selectTitle(position);
            }
        };
        settingTitles.setLayoutManager(titleManager);

        backgroundThemeFragment = new BackgroundThemeFragment(this);
        // The order of this array must match the tab ids below: 0 background, 1 GIF, 2 keys, 3
        // sound, 4 touch effect.
        final Fragment[] pages = {backgroundThemeFragment, new GifBackgroundThemeFragment(this, new gifDialogInterface() {
            @Override
            public void show() {
                // A new dialog is made on each show, and dismiss closes only the most recent one.
                progressDialog = new ProgressDialog(DiyActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            }

            @Override
            public void dismiss() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }), DIYKeyThemeFragment.newInstance(this), new SoundThemeFragment(this), new EffectThemeFragment(this, new touchEffectCallback() {
            @Override
            public void changetouchEffect() {
                // Only the model is updated here; the kept preference keys are written in
                // saveTheme after a successful save.
                Utils.themeSaveTmpModel.touch_effect_on = prefs.getBoolean("touch_effect_on_tmp", false);
                Utils.themeSaveTmpModel.touch_effect_pos = prefs.getInt("touch_effect_pos_tmp", 0);
                Utils.themeSaveTmpModel.touch_effect_path = prefs.getString("touch_effect_path_tmp", "");
            }
        })};
        // With five pages, a limit of 4 keeps every page alive, so page state and callbacks
        // survive switching between tabs.
        pager.setOffscreenPageLimit(4);
        // getItem hands back the prebuilt instances, so each page always holds the activity and
        // callbacks passed above.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Tab i opens page i of the pages array.
        int[] tabs = {R.id.diy_tab_bg, R.id.diy_tab_gif, R.id.diy_tab_key, R.id.diy_tab_sound, R.id.diy_tab_effect};
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
        }
        // Font has no pager page; it builds its own five titles and shows the font rows with the
        // first title selected.
        findViewById(R.id.diy_tab_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CustomBgTitle> titles = new ArrayList<>();
                titles.add(new CustomBgTitle("Font Color", "from_font"));
                titles.add(new CustomBgTitle("Font Size", "from_font"));
                titles.add(new CustomBgTitle("Hint Color", "from_font"));
                titles.add(new CustomBgTitle("Suggestion Size", "from_font"));
                titles.add(new CustomBgTitle("Text Shadow", "from_font"));
                settitle_Bg(titles);
                // "from_font" matches none of the named branches in getDiy_bgsetting and so gets
                // the font rows and font adapter.
                getDiy_bgsetting("from_font", 0);
                ShowDiySetting();
            }
        });
        findViewById(R.id.diy_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTheme();
            }
        });
        findViewById(R.id.diy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping any preview key plays the chosen key sound, if one is loaded.
        for (int i = 0; i < keyRow.getChildCount(); i++) {
            keyRow.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPreview();
                }
            });
        }
    }

    /**
     * commit writes synchronously, so the pages built later in onCreate read the reset values; key
     * transparency goes back to fully opaque (255).
     */
    private void clearTmpPrefs() {
        edit.putBoolean("bg_select", false).putBoolean("gif_select", false).putBoolean("key_select", false)
                .putString("bg_name_tmp", "").putString("gif_name_tmp", "").putString("key_name_tmp", "")
                .putString("bg_bitmap_tmp", "").putInt("sound_pos", 0).putBoolean("touch_effect_on_tmp", false)
                .putInt("touch_effect_pos_tmp", 0).putString("touch_effect_path_tmp", "").commit();
        Data.diyGfSelected = false;
        Utils.transparentKeytmp = 255;
    }

    private void loadEditExtras(Intent intent) {
        // Only the value "diy" makes the editor reload files from the saved theme folder.
        fromTheme = intent.getStringExtra("fromTheme") == null ? "" : intent.getStringExtra("fromTheme");
        textColor = intent.getIntExtra("textColor", textColor);
        hintColor = intent.getIntExtra("hintColor", hintColor);
        if (intent.getStringExtra("keyPath") != null) {
            keyDir = intent.getStringExtra("keyPath");
        }
        if (intent.getStringExtra("folderName") != null) {
            folderName = intent.getStringExtra("folderName");
        }
        if (intent.getStringExtra("packName") != null) {
            packName = intent.getStringExtra("packName");
        }
        if (intent.getStringExtra("fontPath") != null) {
            fontPath = intent.getStringExtra("fontPath");
        }
        menuColorChanged = intent.getBooleanExtra("menu_color_check_save", false);
        menuColor = intent.getIntExtra("menu_color_final", menuColor);
        // The shadow value is only taken when the flag is set; for example, text_shadow false with
        // text_shadow_value 5 gives 0.
        shadow = intent.getBooleanExtra("text_shadow", false) ? intent.getIntExtra("text_shadow_value", 0) : 0;
        if (fromTheme.equals("diy")) {
            // Values are read in order and any failure silently stops the rest; for example, if
            // "textsize" is missing, keyTrans is already loaded but textSize, suggestionSize and
            // keyboardHeight keep their defaults.
            try {
                JSONObject obj = new JSONObject(readText(new File(folderName, Data.DiyThemeDiyConfigName)));
                keyTrans = obj.getInt("KeyTrans");
                textSize = obj.getInt("textsize");
                suggestionSize = obj.getInt("suggestiontextsize");
                keyboardHeight = obj.getInt("keyboardHeight");
                // Sound position and popup flag go to preferences because the model constructor in
                // onCreate reads them from there.
                edit.putInt("sound_pos", obj.getInt("selectedSountID")).putBoolean("prevEnable", obj.getBoolean("prevEnable")).commit();
            } catch (Exception ignored) {
            }
            // Both fields point at the saved image, so a later blur starts from it.
            File bg = new File(folderName, Data.DiyThemeDiyBgName);
            if (bg.exists()) {
                bgOriginal = BitmapFactory.decodeFile(bg.getAbsolutePath());
                bgBitmap = bgOriginal;
            }
            File gif = new File(folderName, Data.DiyThemeGifPreviewName);
            if (gif.exists()) {
                gifPath = gif.getAbsolutePath();
            }
        }
        // Mirrors the loaded transparency into the global temp value; it stays 255 unless a config
        // supplied KeyTrans.
        Utils.transparentKeytmp = keyTrans;
    }

    /**
     * A bitmap background wins over a GIF when both were loaded. Key images are applied only if
     * the key folder exists, and the hint text always starts hidden until showDiyhintText is
     * called.
     */
    private void applyPreview() {
        if (bgBitmap != null) {
            bgImage.setImageBitmap(bgBitmap);
        } else if (gifPath != null) {
            setGifKeyboardBackgrounds(gifPath);
        }
        setKeyboardTextColor(textColor);
        setDiyHintColor(hintColor);
        if (menuColorChanged) {
            setMenu_Color(menuColor);
        }
        setKey_size(textSize);
        setTransparncy(keyTrans);
        showDiyTextShadow(shadow);
        showDiyhintTextsize(suggestionSize);
        setKey_height(keyboardHeight);
        if (keyDir != null && new File(keyDir).isDirectory()) {
            // Only the unpressed key, delete, dot and space images are used by key().
            key(this, keyDir, keyDir + "/key_unpresed.png", keyDir + "/key_presed.png", keyDir + "/delkey_unpresed.png",
                    keyDir + "/delkey_presed.png", keyDir + "/dotkey_unpresed.png", keyDir + "/dotkey_presed.png",
                    keyDir + "/spacekey_unpresed.png", keyDir + "/spacekey_presed.png", keyDir + "/popup_bg.png");
        }
        hintText.setVisibility(View.GONE);
    }

    // ---------------- settings strip ----------------

    public void settitle_Bg(ArrayList<CustomBgTitle> titles) {
        currentTitles = titles;
        settingTitles.setAdapter(new TabTitlesAdapter(titles));
    }

    /**
     * Only title views currently attached to the RecyclerView are toggled; the matching one shows
     * its text and the others hide it, then the rows are rebuilt for the current page.
     */
    void selectTitle(int position) {
        for (int i = 0; i < settingTitles.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = settingTitles.getChildViewHolder(settingTitles.getChildAt(i));
            if (holder instanceof TabTitlesAdapter.ViewHolder) {
                if (holder.getAdapterPosition() == position) {
                    ((TabTitlesAdapter.ViewHolder) holder).showText();
                } else {
                    ((TabTitlesAdapter.ViewHolder) holder).hideText();
                }
            }
        }
        getDiy_bgsetting(currentFrom, position);
    }

    /**
     * Builds the setting rows for one page; every row object carries the same selected index, and
     * the adapter is chosen by the page key.
     */
    public void getDiy_bgsetting(String from, int pos) {
        currentFrom = from;
        ArrayList<CustomBgClass> list = new ArrayList<>();
        String[] rows;
        if (from.equals("from_bg")) {
            // The Blur row is dropped while a GIF is selected, matching the titles in
            // refreshDiyBgAdapter; for example, with the flag set, title 2 is "Bg Color" and row 2
            // is "bg_color".
            rows = Data.diyGfSelected ? new String[]{"text_color", "menu_color", "bg_color"} : new String[]{"text_color", "menu_color", "blur", "bg_color"};
        } else if (from.equals("from_gif")) {
            rows = new String[]{"text_color", "menu_color"};
        } else if (from.equals("from_key")) {
            rows = new String[]{"key_trans", "key_height"};
        } else if (from.equals("from_sound")) {
            rows = new String[]{"key_volume"};
        } else if (from.equals("from_effect")) {
            rows = new String[]{"key_popup"};
        } else {
            rows = new String[]{"font_color", "font_size", "suggest_text_color", "suggest_text_size", "font_shaddow"};
        }
        // An index past the end falls back to 0; for example, pos 3 on the GIF page, which has 2
        // rows, becomes 0.
        if (pos >= rows.length) {
            pos = 0;
        }
        for (String row : rows) {
            list.add(new CustomBgClass(R.drawable.ic_color_picker, pos, row));
        }
        if (from.equals("from_bg") || from.equals("from_gif")) {
            // Background and GIF pages share one adapter type and also receive the global
            // menu-colour flag.
            settingList.setAdapter(new DiyBgThemeAdpter(this, list, Data.isMenuColor));
        } else if (from.equals("from_key")) {
            settingList.setAdapter(new DiyKeyThemeAdpter(this, list));
        } else if (from.equals("from_sound")) {
            settingList.setAdapter(new DiySoundThemeAdpter(this, list));
        } else if (from.equals("from_effect")) {
            settingList.setAdapter(new DiyGravityThemeAdpter(this, list, false));
        } else {
            settingList.setAdapter(new DiyFontThemeAdpter(this, list));
        }
    }

    public void ShowDiySetting() {
        settingLay.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds titles and rows only while the background page is current, so the Blur entry
     * appears or disappears with the GIF flag.
     */
    public void refreshDiyBgAdapter() {
        if (currentFrom.equals("from_bg")) {
            ArrayList<CustomBgTitle> titles = new ArrayList<>();
            titles.add(new CustomBgTitle("Text Color", "from_bg"));
            titles.add(new CustomBgTitle("Menu Color", "from_bg"));
            if (!Data.diyGfSelected) {
                titles.add(new CustomBgTitle("Blur", "from_bg"));
            }
            titles.add(new CustomBgTitle("Bg Color", "from_bg"));
            settitle_Bg(titles);
            getDiy_bgsetting("from_bg", 0);
        }
    }

    // ---------------- preview ----------------

    public static void hideDiyhintText() {
        // Static so callers without an activity reference can use it; it does nothing when no
        // editor is alive.
        if (instance != null && instance.hintText != null) {
            instance.hintText.setVisibility(View.GONE);
        }
    }

    public void showDiyhintText() {
        hintText.setVisibility(View.VISIBLE);
    }

    public void showDiyhintTextsize(int size) {
        suggestionSize = size;
        // Suggestion size maps to 10 + size/10 sp; for example, 50 gives 15 sp.
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 + size / 10f);
        Utils.themeSaveTmpModel.suggestiontextsize = size;
    }

    public void showDiyTextShadow(int value) {
        shadow = value;
        for (TextView key : keys()) {
            // The value is the shadow radius with a 1-pixel offset in black; 0 removes the shadow.
            key.setShadowLayer(value, 1, 1, Color.BLACK);
        }
        Utils.themeSaveTmpModel.text_shadow = value > 0;
        Utils.themeSaveTmpModel.text_shadow_value = value;
    }

    public void setDiyHintColor(int color) {
        hintColor = color;
        hintText.setTextColor(color);
        Utils.themeSaveTmpModel.hintColor = color;
    }

    public void setKeyboardTextColor(int color) {
        textColor = color;
        for (TextView key : keys()) {
            key.setTextColor(color);
        }
        Utils.themeSaveTmpModel.textColor = color;
        // The text colour doubles as the live preview colour, and the flag is saved as
        // isPreviewColorChange.
        Utils.themeSaveTmpModel.live_preview_color = color;
        Utils.themeSaveTmpModel.isPreviewColorChange = true;
    }

    public void setKey_size(int size) {
        textSize = size;
        for (TextView key : keys()) {
            // Key text is 10 + size sp; for example, the default 15 gives 25 sp.
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 + size);
        }
        Utils.themeSaveTmpModel.textsize = size;
    }

    public void setMenu_Color(int color) {
        menuColor = color;
        // Once a menu colour is chosen the flag stays true for the rest of the session and is
        // saved.
        menuColorChanged = true;
        menuBar.setBackgroundColor(color);
        Utils.themeSaveTmpModel.menu_color_final = color;
        Utils.themeSaveTmpModel.menu_color_check_save = true;
    }

    public void setBgcolor(int color) {
        // Creates a solid bitmap as wide as the screen and as tall as the keyboard, at least 1
        // pixel because createBitmap rejects zero sizes. It then goes through
        // setKeyboardBackgrounds so it also becomes the blur source and clears any GIF.
        Bitmap bitmap = Bitmap.createBitmap(crop_weight, Math.max(1, keyboardHeight), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Data.diyGfSelected = false;
        setKeyboardBackgrounds(bitmap);
    }

    /**
     * Blurs by scaling down by radius + 1 and back up with filtering; for example, radius 9 on
     * 1080×300 goes to 108×30 and back. It does nothing when there is no bitmap source, as with a
     * GIF background.
     */
    public void setImageBlur(int radius) {
        if (bgOriginal == null) {
            return;
        }
        if (radius <= 0) {
            bgBitmap = bgOriginal;
        } else {
            int w = Math.max(1, bgOriginal.getWidth() / (radius + 1));
            int h = Math.max(1, bgOriginal.getHeight() / (radius + 1));
            Bitmap small = Bitmap.createScaledBitmap(bgOriginal, w, h, true);
            bgBitmap = Bitmap.createScaledBitmap(small, bgOriginal.getWidth(), bgOriginal.getHeight(), true);
        }
        bgImage.setImageBitmap(bgBitmap);
    }

    public void setTransparncy(int alpha) {
        keyTrans = alpha;
        for (TextView key : keys()) {
            if (key.getBackground() != null) {
                // mutate() gives this key its own drawable state, so changing alpha does not
                // affect other drawables sharing the same bitmap state; keys without a background
                // are skipped.
                key.getBackground().mutate().setAlpha(alpha);
            }
        }
        Utils.themeSaveTmpModel.KeyTrans = alpha;
    }

    public void setKey_height(int height) {
        keyboardHeight = height;
        ViewGroup.LayoutParams params = keyRow.getLayoutParams();
        // The preview row is a quarter of the keyboard height, at least 1; for example, 800 gives
        // 200.
        params.height = Math.max(1, height / 4);
        keyRow.setLayoutParams(params);
        Utils.themeSaveTmpModel.keyboardHeight = height;
    }

    public void setKeyboardBackgrounds(Bitmap bitmap) {
        // Clearing the GIF path makes saveTheme write this bitmap, and it also becomes the source
        // for later blur.
        gifPath = null;
        bgOriginal = bitmap;
        bgBitmap = bitmap;
        bgImage.setImageBitmap(bitmap);
    }

    public void setGifKeyboardBackgrounds(String path) {
        // The fields switch to GIF before loading, and a failing load is swallowed, so the view
        // may keep its previous image.
        gifPath = path;
        bgOriginal = null;
        bgBitmap = null;
        try {
            Glide.with(getApplicationContext()).load(new File(path)).asGif().into(bgImage);
        } catch (Exception ignored) {
        }
    }

    /**
     * Counting from the end, the last key gets the space image, the one before it the dot image
     * and the third from last the delete image; all others get the normal key image. For example,
     * with 6 keys, 0–2 are normal, 3 is delete, 4 is dot and 5 is space. A file that fails to
     * decode leaves that key's background unchanged.
     */
    public void key(Context context, String dir, String keyUnpresed, String keyPresed, String delUnpresed, String delPresed,
                    String dotUnpresed, String dotPresed, String spaceUnpresed, String spacePresed, String popupBg) {
        keyDir = dir;
        TextView[] keys = keys();
        for (int i = 0; i < keys.length; i++) {
            String path = i == keys.length - 1 ? spaceUnpresed : i == keys.length - 2 ? dotUnpresed : i == keys.length - 3 ? delUnpresed : keyUnpresed;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setAlpha(keyTrans);
                keys[i].setBackground(drawable);
            }
        }
    }

    public void loadSound(Context context, int position) {
        // The position is recorded in the model even when it is out of range; 0 or a position past
        // the list means silence.
        soundPos = position;
        Utils.themeSaveTmpModel.selectedSountID = position;
        if (position < 1 || position >= Utils.soundList.length) {
            return;
        }
        if (soundPool == null) {
            // One pool with a single stream is created lazily and reused; each valid call loads a
            // new sample and plays only the latest.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        soundId = soundPool.load(context, Utils.soundList[position], 1);
    }

    public void showPreview() {
        if (soundPool != null && soundPos >= 1) {
            // Volume is VolumeProgress/15 for both channels; for example, 15 gives full volume and
            // 6 gives 0.4.
            soundPool.play(soundId, Utils.VolumeProgress / 15f, Utils.VolumeProgress / 15f, 1, 0, 1.0f);
        }
    }

    public static int convertPixelsToDp(int px, Context context) {
        // Divides by density and truncates; for example, 300 px at density 2.625 gives 114 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    private TextView[] keys() {
        // Every child of the key row is cast to TextView; with no row the array is empty, so the
        // setters loop over nothing.
        TextView[] keys = new TextView[keyRow == null ? 0 : keyRow.getChildCount()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = (TextView) keyRow.getChildAt(i);
        }
        return keys;
    }

    // ---------------- results ----------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the crop result: the crop target was stored in "crop_path" before the crop
        // started. An image that cannot be decoded is ignored; otherwise it becomes the background
        // and the rows are rebuilt so Blur is offered again.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            String path = prefs.getString("crop_path", "");
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                edit.putBoolean("bg_select", true).putString("bg_bitmap_tmp", path).putString("from_bg", "sdcard").commit();
                Data.diyGfSelected = false;
                setKeyboardBackgrounds(bitmap);
                refreshDiyBgAdapter();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the background page can handle permission results for requests it made
        // through the activity.
        backgroundThemeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ---------------- save ----------------

    void saveTheme() {
        String name;
        // Re-saving a diy theme reuses its folder name and overwrites it; otherwise the folder
        // name is a timestamp in yyyyMMdd_HHmmss form.
        if (fromTheme.equals("diy") && folderName.length() > 0) {
            name = new File(folderName).getName();
        } else {
            name = "DiyTheme_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        }
        // The name is appended directly, so Data.DiyDefaultTheme must end with a path separator.
        File dir = new File(Data.DiyDefaultTheme + name);
        File keyOut = new File(dir, Data.DiyThemeKeyName);
        // Creates the theme folder together with its key subfolder.
        keyOut.mkdirs();
        try {
            // Key images come from the loaded key folder, then the temp key name under
            // Data.file_path, then the default key path.
            String keySrc = keyDir;
            if (keySrc == null && prefs.getString("key_name_tmp", "").length() > 0) {
                keySrc = Data.file_path + prefs.getString("key_name_tmp", "");
            }
            if (keySrc == null) {
                keySrc = Data.Diy_Default_Key_Path;
            }
            File[] keyFiles = keySrc == null ? null : new File(keySrc).listFiles();
            // Copying is skipped when the source already is the output folder, as when re-saving
            // an edited theme, because copying a file onto itself would truncate it; only plain
            // files are copied.
            if (keyFiles != null && !new File(keySrc).getCanonicalPath().equals(keyOut.getCanonicalPath())) {
                for (File f : keyFiles) {
                    if (f.isFile()) {
                        copy(new FileInputStream(f), new FileOutputStream(new File(keyOut, f.getName())));
                    }
                }
            }
            String gifBig = "", gifSmall = "", gifBg = "";
            // With a GIF, the GIF is stored as the GIF preview and any static preview is removed.
            // Without one, the bitmap, or a blank one, is written as both the preview and the
            // background, and any old GIF preview is removed.
            if (gifPath != null) {
                File preview = new File(dir, Data.DiyThemeGifPreviewName);
                if (!new File(gifPath).getCanonicalPath().equals(preview.getCanonicalPath())) {
                    copy(new FileInputStream(gifPath), new FileOutputStream(preview));
                }
                new File(dir, Data.DiyThemePreviewName).delete();
                // The GIF big preview falls back to the current GIF path when the preference is
                // absent.
                gifBig = prefs.getString("keyboard_gif_bigPreview", gifPath);
                gifSmall = prefs.getString("keyboard_gif_smallPreview", "");
                gifBg = prefs.getString("gif_bg_image", "");
            } else {
                Bitmap bg = bgBitmap != null ? bgBitmap : Bitmap.createBitmap(crop_weight, Math.max(1, keyboardHeight), Bitmap.Config.ARGB_8888);
                writeJpg(bg, new File(dir, Data.DiyThemePreviewName));
                writeJpg(bg, new File(dir, Data.DiyThemeDiyBgName));
                new File(dir, Data.DiyThemeGifPreviewName).delete();
            }
            View preview = findViewById(R.id.diy_keyboard_preview);
            // Snapshot of the on-screen keyboard preview at its current size, at least 1×1 if it
            // has not been laid out.
            Bitmap resize = Bitmap.createBitmap(Math.max(1, preview.getWidth()), Math.max(1, preview.getHeight()), Bitmap.Config.ARGB_8888);
            preview.draw(new Canvas(resize));
            writeJpg(resize, new File(dir, Data.DiyThemeDiyBgResizeName));

            // KeyTrans, textsize, suggestiontextsize, keyboardHeight, selectedSountID and
            // prevEnable are the keys loadEditExtras reads back, so reopening a saved theme
            // restores them.
            JSONObject config = new JSONObject();
            config.put("pkg_name", packName);
            config.put("text_color", textColor);
            config.put("hint_color", hintColor);
            config.put("live_preview_color", textColor);
            config.put("font_path", fontPath);
            config.put("keyboard_gif_bigPreview", gifBig);
            config.put("keyboard_gif_smallPreview", gifSmall);
            config.put("gif_bg_image", gifBg);
            config.put("isPreviewColorChange", Utils.themeSaveTmpModel.isPreviewColorChange);
            config.put("menu_color_check_save", menuColorChanged);
            config.put("text_shadow", shadow > 0);
            config.put("menu_color_final", menuColor);
            config.put("text_shadow_value", shadow);
            config.put("KeyTrans", keyTrans);
            config.put("selectedSountID", prefs.getInt("sound_pos", 0));
            config.put("suggestiontextsize", suggestionSize);
            config.put("textsize", textSize);
            config.put("prevEnable", prefs.getBoolean("prevEnable", true));
            config.put("keyboardHeight", keyboardHeight);
            OutputStream out = new FileOutputStream(new File(dir, Data.DiyThemeDiyConfigName));
            out.write(config.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException | JSONException e) {
            // On failure the editor stays open, and neither the touch-effect promotion nor the
            // refresh flag below happens.
            Toast.makeText(this, "Theme not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Touch-effect choices move from temp keys to kept keys only after the files were written.
        edit.putBoolean("touch_effect_on", prefs.getBoolean("touch_effect_on_tmp", false))
                .putInt("touch_effect_pos", prefs.getInt("touch_effect_pos_tmp", 0))
                .putString("touch_effect_path", prefs.getString("touch_effect_path_tmp", "")).commit();
        // Global flag that marks the saved-theme list as needing a reload.
        Data.isMyThemeRefreshNeeded = true;
        Toast.makeText(this, "Theme saved", Toast.LENGTH_SHORT).show();
        finish();
    }

    private static void writeJpg(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        // JPEG at quality 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        // Copies in 8 KB chunks until read returns 0 or -1, then closes both streams.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        // Sizes the buffer from the file length, stops early at end of stream and decodes the
        // bytes as UTF-8.
        byte[] data = new byte[(int) file.length()];
        int off = 0;
        while (off < data.length) {
            int n = in.read(data, off, data.length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
        in.close();
        return new String(data, "UTF-8");
    }

    @Override
    protected void onDestroy() {
        if (soundPool != null) {
            // Frees the sound pool's native resources, if a sound was ever loaded.
            soundPool.release();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
