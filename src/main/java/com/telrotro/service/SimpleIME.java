/*
 * Input method whose keys are TextViews created at runtime. onCreateInputView inflates the layout
 * and wires the toolbar. Each onStartInputView re-reads the saved settings (refreshKeyboard, then
 * loadTheme and refreshFont, which calls buildKeys) and rebuilds the font list, suggestions and
 * gravity effect. A key click runs onKey, which commits text through the current InputConnection
 * and then updates shift and suggestions. Shift and mode flip state and rebuild every key. Panels
 * take the keys' place through showPanel and hideLay. The static ims and kv are set here and
 * cleared in onDestroy.
 */
package com.telrotro.service;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.InputMethodService;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.ArtMojiModelSimpleIME;
import com.telrotro.Model.FontFreeModel;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.VoiceTypingLangListActivity;
import com.telrotro.adapter.ClipboardAdapter;
import com.telrotro.adapter.TextMojiListAdpter;
import com.telrotro.asynctasks.DictionaryLoad;
import com.telrotro.db.DBManager;
import com.telrotro.prediction.DictionaryBuilder;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.view.GraphicsRendererApplication;
import com.telrotro.view.GravBox;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import stylish.emoji.fonts.keyboard.vn.R;

// The keyboard: keys built in code (no keyboard XML exists), typed letters committed through the saved fancy-font map,
// drawn with the applied theme's prefs, and the in-keyboard panels (fonts, clipboard, text-moji, languages).
public class SimpleIME extends InputMethodService {
    /**
     * Set in onCreate and nulled in onDestroy, so it is null whenever the service isn't running.
     */
    public static InputMethodService ims;
    /**
     * After onCreateInputView it points at the key rows' container, not the whole keyboard view.
     */
    public static View kv;
    /**
     * Mirrors applyFancy. refreshFont sets it, and addRow reads it to choose each key's label.
     */
    public static boolean isFancyFontDisplay = false;

    /**
     * Control keys use negative codes, while enter and space use their own character codes.
     * addKey's image choice and showPreview's code <= CODE_SPACE test depend on this: ',' (44)
     * gets a preview, but space (32) and shift (-1) don't.
     */
    static final int CODE_SHIFT = -1, CODE_MODE = -2, CODE_DELETE = -5, CODE_ENTER = 10, CODE_SPACE = 32;
    // Utils.CurrentLang: 0 English QWERTY, 1 AZERTY, 2 QWERTZ
    static final String[][] LETTERS = {{"qwertyuiop", "asdfghjkl", "zxcvbnm"},
            {"azertyuiop", "qsdfghjklm", "wxcvbn"}, {"qwertzuiop", "asdfghjkl", "yxcvbnm"}};
    /**
     * Replaces the letter rows in symbol mode. Its first row doubles as the optional number row
     * above the letters.
     */
    static final String[] SYMBOLS = {"1234567890", "@#$%&-+()/", "*\"':;!?"};

    private SharedPreferences prefs;
    /**
     * Maps a character code to the string typed for it, for example 97 for 'a'. Gson reads the
     * saved JSON's string keys back as Integer through the TypeToken.
     */
    private HashMap<Integer, String> fancyMap = new HashMap<>();
    /**
     * applyFancy switches committed text to the fancy map, shifted means upper-case codes, and
     * symbols means the symbol rows are in place of the letters.
     */
    private boolean applyFancy, shifted, symbols;
    /**
     * Newest first, with no duplicate texts. The list lives only in memory for as long as the
     * service does.
     */
    private final ArrayList<String> clips = new ArrayList<>();
    private View root;
    private LinearLayout keysLay, suggestionLay;
    private FrameLayout gravityLay, touchEffectLay, panelLay;
    private RecyclerView fontList;
    private ListView clipList, langList;
    private ViewPager textMojiPager;
    private SoundPool soundPool;
    /**
     * soundId is SoundPool's handle, where 0 plays nothing. loadedSound is the resource behind it,
     * so an unchanged choice isn't loaded again.
     */
    private int soundId, loadedSound;
    /**
     * Null for default themes. Index 0 is letter keys, 1 delete, 2 control keys and enter, and 3
     * space.
     */
    private Drawable[] keyImages;
    /**
     * Passed to Drawable.setAlpha, so it works on the 0 to 255 scale.
     */
    private int textColor, keyAlpha;
    private float shadowRadius, keyTextSize, suggestionTextSize;
    private Typeface typeface;
    private GravBox gravBox;
    private TextView preview;
    // toolbar icons a store or DIY theme replaces
    static final String[] ICONS = {"ic_theme", "ic_fancy", "ic_emoji", "ic_keyboard", "ic_voice", "ic_menu"};
    static final int[] ICON_IDS = {R.id.img_theme, R.id.img_fancy, R.id.img_emoji, R.id.img_lang, R.id.img_voice, R.id.img_setting};
    /**
     * Filled from the inflated layout before any theme replaces an icon, so loadTheme can put the
     * originals back.
     */
    private final Drawable[] defaultIcons = new Drawable[ICONS.length];

    @Override
    public void onCreate() {
        super.onCreate();
        ims = this;
        new DictionaryLoad(this).execute(); // the words the hub preloads, when the keyboard starts first
        prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
        final ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Moves each new clip to the front and drops its earlier copy. With clips [b, a], copying
        // a gives [a, b].
        cm.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                ClipData clip = cm.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    String text = String.valueOf(clip.getItemAt(0).coerceToText(SimpleIME.this));
                    clips.remove(text);
                    clips.add(0, text);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
        ims = null;
        kv = null;
    }

    @Override
    public View onCreateInputView() {
        root = getLayoutInflater().inflate(R.layout.keyboard_view, null);
        keysLay = root.findViewById(R.id.keys_lay);
        suggestionLay = root.findViewById(R.id.suggestion_lay);
        gravityLay = root.findViewById(R.id.gravity_lay);
        touchEffectLay = root.findViewById(R.id.touch_effect_lay);
        panelLay = root.findViewById(R.id.panel_lay);
        fontList = root.findViewById(R.id.font_list);
        clipList = root.findViewById(R.id.clip_list);
        langList = root.findViewById(R.id.lang_list);
        textMojiPager = root.findViewById(R.id.textmoji_pager);
        preview = root.findViewById(R.id.key_preview);
        for (int i = 0; i < ICONS.length; i++) {
            defaultIcons[i] = ((ImageView) root.findViewById(ICON_IDS[i])).getDrawable();
        }
        // Publishes the key container itself; panels and the font list sit outside it.
        kv = keysLay;
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        root.findViewById(R.id.img_theme).setOnClickListener(v -> openApp(0));
        root.findViewById(R.id.img_setting).setOnClickListener(v -> openApp(2));
        root.findViewById(R.id.img_fancy).setOnClickListener(v -> {
            // Saves the opposite of the current visibility, and refreshFont then applies it from
            // prefs. A visible list saves false and becomes GONE.
            prefs.edit().putBoolean("isfancy_lay_show", fontList.getVisibility() != View.VISIBLE).commit();
            refreshFont();
        });
        root.findViewById(R.id.img_clip).setOnClickListener(v -> {
            // A new adapter on each open, so the panel shows the clips as they are now.
            clipList.setAdapter(new ClipboardAdapter(this, clips));
            showPanel(clipList);
        });
        root.findViewById(R.id.img_emoji).setOnClickListener(v -> showTextMoji());
        root.findViewById(R.id.img_lang).setOnClickListener(v -> {
            // Builds Utils.mainAdapter, which must exist before the next line sets it.
            Utils.setLangAdapter(this, null);
            langList.setAdapter(Utils.mainAdapter);
            showPanel(langList);
        });
        // the voice key types by voice once a language is chosen; before that, and on a long press, it opens the picker
        root.findViewById(R.id.img_voice).setOnClickListener(v -> {
            if (prefs.getBoolean("voice_lang", false)) {
                listen();
            } else {
                openVoicePicker();
            }
        });
        root.findViewById(R.id.img_voice).setOnLongClickListener(v -> {
            openVoicePicker();
            return true;
        });
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // TYPE_MASK_CLASS keeps only the field's class bits. Number and phone fields open in
        // symbol mode and every other field opens on letters. This is set before refreshKeyboard
        // builds the keys.
        int inputClass = info.inputType & InputType.TYPE_MASK_CLASS;
        symbols = inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE;
        refreshKeyboard();
        // May rebuild the keys a second time when the field's caps mode differs from the current
        // shift.
        updateShift();
        // Reads the saved fonts from the database again for each field.
        fontList.setAdapter(new LatinIMEOnlineFontAdpter(this, this, loadFonts()));
        updateSuggestions();
        setGravityEffect();
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        // gravBox exists only after the effect has been created once. The GL view is paused and
        // removed while the keyboard is hidden, and setGravityEffect creates a new one on the next
        // start.
        if (gravBox != null) {
            gravBox.pause();
            gravityLay.removeAllViews();
        }
    }

    // Re-reads everything the app saves (theme, font, sound, language) and redraws the keys.
    public void refreshKeyboard() {
        // Loads the saved settings into Utils' static fields, which every later step reads, so
        // this must run first.
        Utils.setStaticVariables(this);
        // Loads only when the choice changed. Picking the same sound again skips SoundPool.load.
        if (Utils.isSoundOn && loadedSound != Utils.soundList[Utils.selectedSountID]) {
            loadedSound = Utils.soundList[Utils.selectedSountID];
            soundId = loadedSound == 0 ? 0 : soundPool.load(this, loadedSound, 1); // the first sound is "off"
        }
        // root is null until onCreateInputView runs. Before then only the sound and the font map
        // are refreshed.
        if (root != null) {
            loadTheme();
            hideLay();
        }
        refreshFont();
    }

    // Reloads the fancy-font map the font lists save (isapply_fancy, hashString) and relabels the keys.
    public void refreshFont() {
        // Both flags come from one pref: applyFancy controls what onKey commits, and
        // isFancyFontDisplay controls the key labels.
        applyFancy = prefs.getBoolean("isapply_fancy", false);
        isFancyFontDisplay = applyFancy;
        String json = prefs.getString("hashString", "");
        // An empty pref gives an empty map, so letters are typed as plain characters.
        fancyMap = json.isEmpty() ? new HashMap<>()
                : new Gson().fromJson(json, new TypeToken<HashMap<Integer, String>>() {}.getType());
        if (root != null) {
            fontList.setVisibility(prefs.getBoolean("isfancy_lay_show", false) ? View.VISIBLE : View.GONE);
            buildKeys();
        }
    }

    public void hideLay() {
        fontList.setVisibility(View.GONE);
        // Hides every panel child, so at most the one showPanel shows afterwards is visible.
        for (int i = 0; i < panelLay.getChildCount(); i++) {
            panelLay.getChildAt(i).setVisibility(View.GONE);
        }
        panelLay.setVisibility(View.GONE);
        keysLay.setVisibility(View.VISIBLE);
    }

    /**
     * Back to the letter rows with the keys visible, closing any panel or the font list.
     */
    public void SetSelectKeyBoard() {
        symbols = false;
        hideLay();
        buildKeys();
    }

    /**
     * newCursorPosition 1 leaves the cursor after the inserted text.
     */
    public void addClip(String text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    public void addTextHeartEmoji(String text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    // A panel takes the keys' place; its toolbar icon tapped again brings the keys back.
    private void showPanel(View panel) {
        // Read before hideLay hides the panel. Tapping the same icon while its panel is open only
        // closes it.
        boolean showing = panel.getVisibility() == View.VISIBLE;
        hideLay();
        if (!showing) {
            keysLay.setVisibility(View.GONE);
            panelLay.setVisibility(View.VISIBLE);
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void openVoicePicker() {
        startActivity(new Intent(this, VoiceTypingLangListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // Voice typing in the picker's language (lang_pos): the best result goes into the field; an error changes nothing.
    private void listen() {
        // A new recognizer per tap. Each one is destroyed on its result or its error.
        final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty()) {
                    // The first result is the recognizer's best match.
                    getCurrentInputConnection().commitText(texts.get(0), 1);
                }
                recognizer.destroy();
            }

            @Override
            public void onError(int error) {
                recognizer.destroy();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        // Free-form language model. The saved language tag is used, and "en-IN" when none has been
        // saved.
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, prefs.getString("lang_pos", "en-IN")));
    }

    private void openApp(int flg) {
        // A service has no task of its own, so starting an activity needs FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(this, ListOnlineThemeActivity.class).putExtra("flg", flg).putExtra("fromKbd", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // Text-moji pages: the items of pref "art_data" (saved by the splash screen), one page per name of "art_name".
    private void showTextMoji() {
        ArrayList<ArtMojiModelSimpleIME> models = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Any parse error ends loading, keeping what was read so far. An empty pref fails at once
        // and gives an empty pager, and a failure in art_data also leaves the names unread.
        try {
            JSONArray art = new JSONArray(PreferenceManager.getStringData(this, "art_data"));
            for (int i = 0; i < art.length(); i++) {
                models.add(new ArtMojiModelSimpleIME(art.getJSONObject(i).getString("text_preview")));
            }
            JSONArray artNames = new JSONArray(PreferenceManager.getStringData(this, "art_name"));
            for (int i = 0; i < artNames.length(); i++) {
                names.add(artNames.getString(i));
            }
        } catch (Exception ignored) {
        }
        textMojiPager.setAdapter(new TextMojiListAdpter(this, models, names));
        showPanel(textMojiPager);
    }

    private ArrayList<FontFreeModel> loadFonts() {
        // The database is opened and closed around each read, so no connection stays open between
        // fields.
        DBManager dbManager = new DBManager(this);
        dbManager.open();
        ArrayList<FontFreeModel> fonts = dbManager.getAllFonts();
        dbManager.close();
        return fonts;
    }

    // The applied theme: background, key images (store and DIY themes), text colour and font.
    private void loadTheme() {
        // createFromPath returns null for a missing file, which clears the background.
        Drawable bg = Drawable.createFromPath(prefs.getString("keyboard_bg_path", ""));
        ((ImageView) root.findViewById(R.id.keyboard_bg)).setImageDrawable(bg);
        // Key images are used only for store themes (onlineThemeSelected) and DIY themes.
        boolean themedKeys = prefs.getBoolean("onlineThemeSelected", false) || prefs.getBoolean("DiyActivity.key", false);
        keyImages = !themedKeys ? null : new Drawable[]{keyImage("key_unpresed_bitmap", "key_presed_bitmap"),
                keyImage("del_unpresed_bitmap", "delkey_presed_bitmap"), keyImage("dot_unpresed_bitmap", "dotkey_presed_bitmap"),
                keyImage("spacekey_unpresed", "spacekey_presed")};
        ThemeSaveModel theme = ThemePrefrenceManager.getCurrantTheme(this);
        for (int i = 0; i < ICONS.length; i++) {
            String path = prefs.getString(ICONS[i], "");
            ImageView icon = root.findViewById(ICON_IDS[i]);
            // A replacement icon needs both a themed keyboard and an existing file; otherwise the
            // layout's original comes back.
            if (themedKeys && new File(path).exists()) {
                icon.setImageBitmap(BitmapFactory.decodeFile(path));
            } else {
                icon.setImageDrawable(defaultIcons[i]);
            }
            // A tint is set or cleared for every icon, so switching themes doesn't leave an old
            // tint behind.
            if (theme.menu_color_check_save) {
                icon.setColorFilter(theme.menu_color_final);
            } else {
                icon.clearColorFilter();
            }
        }
        // Themed keyboards take the preview background from popup_bg, and the others use
        // key_bg_default.
        preview.setBackground(themedKeys ? Drawable.createFromPath(prefs.getString("popup_bg", "")) : getResources().getDrawable(R.drawable.key_bg_default));
        shadowRadius = theme.text_shadow ? theme.text_shadow_value : 0;
        // key transparency and text size as the theme carries them (the DIY editor's preview: 10 + textsize sp)
        keyAlpha = theme.KeyTrans;
        // Gives pixels. With textsize 4 at density 2, 14sp becomes 28px, and Utils.keypadtextSize
        // is added to that as pixels.
        keyTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10 + theme.textsize, getResources().getDisplayMetrics())
                + Utils.keypadtextSize;
        // In sp. A suggestiontextsize of 40 gives 14sp.
        suggestionTextSize = 10 + theme.suggestiontextsize / 10f;
        // A colour the user picked overrides the theme's text colour.
        textColor = prefs.getBoolean("isColorCodeChange", false) ? Utils.textColorCode : theme.getTextColor();
        String fontPath = theme.getFontPath();
        // Falls back to the default typeface when the theme's font file is missing.
        typeface = new File(fontPath).isFile() ? Typeface.createFromFile(fontPath) : Typeface.DEFAULT;
        preview.setTextColor(textColor);
        preview.setTypeface(typeface);
        // A positive dynamic height wins over the fixed one.
        int height = Utils.DynamicKeyboardHeight > 0 ? Utils.DynamicKeyboardHeight : Utils.KeyboardHeight;
        keysLay.getLayoutParams().height = height;
        // Panels get the same height as the keys, so swapping them doesn't resize the keyboard.
        panelLay.getLayoutParams().height = height;
    }

    private Drawable keyImage(String unpressed, String pressed) {
        // A StateListDrawable uses the first state that matches. The empty state matches
        // everything, so it must be added after the pressed state.
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_pressed}, Drawable.createFromPath(prefs.getString(pressed, "")));
        d.addState(new int[]{}, Drawable.createFromPath(prefs.getString(unpressed, "")));
        return d;
    }

    private void buildKeys() {
        keysLay.removeAllViews();
        // In letter mode the language index picks the layout: 0 QWERTY, 1 AZERTY, 2 QWERTZ.
        String[] rows = symbols ? SYMBOLS : LETTERS[Utils.CurrentLang];
        // The extra number row appears only above letters, because symbol mode already starts with
        // the digits.
        if (!symbols && PreferenceManager.getBooleanData(this, "numeric_on", false)) {
            addRow(SYMBOLS[0], 0, 0);
        }
        addRow(rows[0], 0, 0);
        addRow(rows[1], 0, 0);
        // The third row gets shift before it and delete after it, in both modes.
        addRow(rows[2], CODE_SHIFT, CODE_DELETE);
        // The bottom-row weights add up to 9, so space takes 4/9 of the width.
        LinearLayout row = newRow();
        addKey(row, CODE_MODE, symbols ? "ABC" : "?123", 1.5f);
        addKey(row, ',', ",", 1f);
        addKey(row, CODE_SPACE, " ", 4f);
        addKey(row, '.', ".", 1f);
        addKey(row, CODE_ENTER, "\u23ce", 1.5f);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(this);
        // Height 0 with weight 1 gives every row an equal share of the keyboard's height.
        keysLay.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return row;
    }

    private void addRow(String keys, int first, int last) {
        LinearLayout row = newRow();
        // 0 means the row has no extra key on that side.
        if (first != 0) {
            addKey(row, first, "\u21e7", 1.5f);
        }
        for (int i = 0; i < keys.length(); i++) {
            // The shifted code is the upper-case letter. Symbols have no case, so toUpperCase
            // returns them unchanged.
            int code = shifted ? Character.toUpperCase(keys.charAt(i)) : keys.charAt(i);
            // With the fancy display on, a mapped code shows its replacement, and an unmapped one
            // shows its plain character.
            String label = isFancyFontDisplay && fancyMap.containsKey(code) ? fancyMap.get(code) : String.valueOf((char) code);
            addKey(row, code, label, 1f);
        }
        if (last != 0) {
            addKey(row, last, "\u232b", 1.5f);
        }
    }

    private void addKey(LinearLayout row, final int code, String label, float weight) {
        TextView key = new TextView(this);
        key.setTag(code);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(textColor);
        key.setTypeface(typeface);
        key.setShadowLayer(shadowRadius, 1, 1, Color.BLACK);
        key.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize);
        // Picks the key image. Delete gets 1, space gets 3, shift, mode and enter get 2, and
        // letters, comma and dot get 0.
        int image = code == CODE_DELETE ? 1 : code == CODE_SPACE ? 3 : code < 0 || code == CODE_ENTER ? 2 : 0;
        if (keyImages != null) {
            // Each key gets its own mutated copy, so setting the alpha on one doesn't change keys
            // that share the same drawable state.
            Drawable background = keyImages[image].getConstantState().newDrawable().mutate();
            background.setAlpha(keyAlpha);
            key.setBackground(background);
        } else {
            key.setBackgroundResource(R.drawable.key_bg_default);
        }
        key.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showTouchEffect(v, event);
                showPreview((TextView) v, code);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                preview.setVisibility(View.GONE);
            }
            // Returning false lets the click listener still run onKey.
            return false;
        });
        key.setOnClickListener(v -> onKey(code));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        // The 3px gap on each side is what separates the key backgrounds.
        lp.setMargins(3, 3, 3, 3);
        row.addView(key, lp);
    }

    private void onKey(int code) {
        keyFeedback();
        InputConnection ic = getCurrentInputConnection();
        if (code == CODE_SHIFT) {
            shifted = !shifted;
            buildKeys();
        } else if (code == CODE_MODE) {
            symbols = !symbols;
            buildKeys();
        } else if (code == CODE_DELETE) {
            // Two characters are read to spot a surrogate pair, so a character above the basic
            // plane is deleted whole. "a" followed by such a pair deletes 2 chars; "ab" deletes 1.
            CharSequence before = ic.getTextBeforeCursor(2, 0);
            boolean pair = before != null && before.length() == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1));
            ic.deleteSurroundingText(pair ? 2 : 1, 0);
            updateShift();
            updateSuggestions();
        } else if (code == CODE_ENTER) {
            // Runs the field's own action (search, send, go) when it has one, and commits a
            // newline only otherwise.
            if (!sendDefaultEditorAction(true)) {
                ic.commitText("\n", 1);
            }
        } else {
            // Commits the mapped string when fancy typing is on and the code is mapped; otherwise
            // the single character.
            ic.commitText(applyFancy && fancyMap.containsKey(code) ? fancyMap.get(code) : String.valueOf((char) code), 1);
            updateShift();
            updateSuggestions();
        }
    }

    // Suggestion strip (suggestionEnable): preloaded words that start with the word being typed, or after a space
    // (isWordPrediction) the next words saved for the previous word; a tap puts the word, and a space, in place of
    // the typed part.
    private void updateSuggestions() {
        suggestionLay.removeAllViews();
        suggestionLay.setVisibility(Utils.SuggestionView ? View.VISIBLE : View.GONE);
        if (!Utils.SuggestionView) {
            return; // the strip is off: no word lookup on each key
        }
        // Only the last 50 characters are considered.
        CharSequence before = getCurrentInputConnection().getTextBeforeCursor(50, 0);
        // The -1 limit keeps a trailing empty part. "hello wor" gives typed "wor", while "hello "
        // gives typed "" with "hello" as the previous word.
        final String[] words = String.valueOf(before == null ? "" : before).split("\\s", -1);
        final String typed = words[words.length - 1];
        // Prefix matches while a word is being typed, next-word predictions right after a
        // separator, and nothing otherwise.
        List<String> found = !typed.isEmpty() ? Utils.getSwipeSuggestion(typed, "")
                : Utils.isWordPrediction && words.length > 1 ? new DictionaryBuilder(this, "en").getNextWords(words[words.length - 2])
                : new ArrayList<>();
        // At most three words are shown, in the order the lookup returns them.
        for (int i = 0; i < found.size() && i < 3; i++) {
            final String word = found.get(i);
            TextView view = new TextView(this);
            view.setText(word);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, suggestionTextSize);
            view.setOnClickListener(v -> {
                // Removes only the typed part. After a space, typed is empty, so the predicted
                // word is simply appended.
                getCurrentInputConnection().deleteSurroundingText(typed.length(), 0);
                getCurrentInputConnection().commitText(word + " ", 1);
                // The inserted text ends with a space, so the strip refreshes with predictions for
                // the chosen word.
                updateSuggestions();
            });
            suggestionLay.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    // Shift follows the field's caps mode (capsEnable); a pressed shift lasts one letter.
    private void updateShift() {
        boolean caps = Utils.isCapsOn && getCurrentInputConnection().getCursorCapsMode(getCurrentInputEditorInfo().inputType) != 0;
        // Rebuilds only on a change, because buildKeys re-creates every key view.
        if (caps != shifted) {
            shifted = caps;
            buildKeys();
        }
    }

    // Key-press preview (prevEnable) above a character key, on the theme's popup_bg.
    private void showPreview(TextView key, int code) {
        // The preview is off when disabled and for space and the negative-coded control keys.
        if (!Utils.isPreviewEnabled || code <= CODE_SPACE) {
            return;
        }
        int[] keyPos = new int[2], rootPos = new int[2];
        key.getLocationInWindow(keyPos);
        root.getLocationInWindow(rootPos);
        preview.setText(key.getText());
        // Centres the preview over the key. A key at x 100 that is 80 wide, with a 120-wide
        // preview, puts it at 80. This relies on the preview's layout width being a fixed size.
        preview.setTranslationX(keyPos[0] - rootPos[0] + (key.getWidth() - preview.getLayoutParams().width) / 2f);
        // Sits directly above the key, one preview height up.
        preview.setTranslationY(keyPos[1] - rootPos[1] - preview.getLayoutParams().height);
        preview.setVisibility(View.VISIBLE);
        if (Utils.popupAnim) {
            ObjectAnimator.ofPropertyValuesHolder(preview, PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)).setDuration(100).start();
        }
    }

    // Key sound (selectedSountID, soundLevel) and vibration, as the sound settings save them.
    private void keyFeedback() {
        if (Utils.isSoundOn && soundId != 0) {
            // Same volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(soundId, Utils.mFxVolume, Utils.mFxVolume, 1, 0, 1f);
        }
        if (Utils.isVibrateOn) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        }
    }

    // Touch effect: one image of the chosen effect folder (touch_effect_path) pops up where the key was touched.
    private void showTouchEffect(View key, MotionEvent event) {
        // listFiles returns null when the path is empty or not a folder, and the check below
        // treats that the same as no images.
        File[] images = new File(prefs.getString("touch_effect_path", "")).listFiles();
        if (!prefs.getBoolean("touch_effect_on", false) || images == null || images.length == 0) {
            return;
        }
        int[] keyPos = new int[2], rootPos = new int[2];
        key.getLocationInWindow(keyPos);
        touchEffectLay.getLocationInWindow(rootPos);
        ImageView effect = new ImageView(this);
        // A random image from the folder on each touch.
        effect.setImageBitmap(BitmapFactory.decodeFile(images[new Random().nextInt(images.length)].getAbsolutePath()));
        int size = (int) Utils.dp2px(getResources(), 40);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // Event coordinates are relative to the key, so adding the key's offset and subtracting
        // half the size centres the image on the finger.
        lp.leftMargin = keyPos[0] - rootPos[0] + (int) event.getX() - size / 2;
        lp.topMargin = keyPos[1] - rootPos[1] + (int) event.getY() - size / 2;
        touchEffectLay.addView(effect, lp);
        // Rises by its own size while fading out over 500ms, then removes itself so effect views
        // don't pile up.
        effect.animate().alpha(0f).translationYBy(-size).setDuration(500)
                .withEndAction(() -> touchEffectLay.removeView(effect));
    }

    // Gravity effect (effect_on): GravBox's images fall on a GL view over the keyboard background.
    private void setGravityEffect() {
        gravityLay.removeAllViews();
        if (!PreferenceManager.getBooleanData(this, "effect_on", false)) {
            return;
        }
        try {
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
            // 8 bits for each of red, green, blue and alpha, so the surface can be translucent.
            config.r = config.g = config.b = config.a = 8;
            gravBox = new GravBox(this, false);
            // The GL surface is then put on top with a translucent format, so the falling images
            // show over the keyboard with the background visible behind them.
            View gl = new GraphicsRendererApplication(this).initializeForView(gravBox, config);
            ((SurfaceView) gl).setZOrderOnTop(true);
            ((SurfaceView) gl).getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
            gravityLay.addView(gl);
        } catch (Throwable e) {
            // no GLES2 or libGDX natives on this device: the keyboard works without the effect
        }
    }
}
