/*
 * Drives the SimpleIME service against the text field of the keyboard test screen, tapping its key
 * views and panels and reading what lands in the field. setUp builds the field and the service,
 * and open() binds them through Support.openKeyboard and takes the root from the static
 * SimpleIME.kv. open() must therefore run before any key is looked up, and again after a setting
 * changes for the new state to show. Keys are found by their tag, either a character code or a
 * negative code. Options are set beforehand through theme preferences, PreferenceManager, the font
 * database or the app's own settings screens.
 */
package tests.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.SplashScreenActivity;
import com.telrotro.activity.PreferenceActivity;
import com.telrotro.activity.SoundListActivity;
import com.telrotro.activity.VoiceTypingLangListActivity;
import com.telrotro.db.DBManager;
import com.google.gson.Gson;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {
    /**
     * Theme preferences, the file most tests write keyboard options into before opening.
     */
    Context ctx = RuntimeEnvironment.getApplication();
    SharedPreferences tp = ctx.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
    EditText field;
    SimpleIME ime;
    View root;

    @Before
    public void setUp() {
        // The service is created but not yet bound to any field; open() does that.
        field = Robolectric.buildActivity(KeyboardOpenTestActivity.class).setup().get().findViewById(R.id.edt_test);
        ime = Robolectric.buildService(SimpleIME.class).create().get();
    }

    /**
     * kv is static, so every open() replaces the keyboard view, and root must be read again from
     * it.
     */
    void open() {
        Support.openKeyboard(ime, field);
        root = SimpleIME.kv.getRootView();
    }

    /**
     * Each character is looked up by its code as a view tag. A character with no key on the
     * current layout yields null, and the click throws.
     */
    void type(String keys) {
        for (char c : keys.toCharArray()) {
            SimpleIME.kv.findViewWithTag((int) c).performClick();
        }
    }

    String text() {
        return field.getText().toString();
    }

    @Test
    public void typingCommitsText() {
        open();
        type("hi ");
        // Going by the expected text: -5 removes the space after "hi", -2 is pressed before '!' so
        // that key can be found, and 10 commits a newline.
        SimpleIME.kv.findViewWithTag(-5).performClick();
        SimpleIME.kv.findViewWithTag(-2).performClick();
        type("!");
        SimpleIME.kv.findViewWithTag(10).performClick();
        assertEquals("hi!\n", text());
    }

    @Test
    public void enterRunsTheFieldsActionAndNumberFieldsOpenOnSymbols() {
        int[] action = {0};
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The listener records the action id and reports the action handled when the id is
        // nonzero.
        field.setOnEditorActionListener((v, id, event) -> (action[0] = id) != 0);
        open();
        // A number field opens on the symbol layout, which is why the digit keys are found without
        // switching.
        type("12");
        SimpleIME.kv.findViewWithTag(10).performClick();
        // Enter ran the search action and committed no newline.
        assertEquals("12", text());
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
    }

    @Test
    public void sentencesStartCapitalisedWhenTheFieldAsks() {
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        open();
        // 'H' and 'O' are found only if the keyboard shows capitals at the start and again after
        // ". ", so finding them is the check.
        type("Hi. Ok");
        assertEquals("Hi. Ok", text());
    }

    @Test
    public void savedFancyFontMapsLetters() {
        HashMap<Integer, String> map = new HashMap<>();
        map.put((int) 'a', "\u24d0");
        // The map is stored as JSON under hashString with the fancy flag on. Only 'a' is mapped,
        // so 'b' comes through plain.
        tp.edit().putBoolean("isapply_fancy", true).putString("hashString", new Gson().toJson(map)).commit();
        open();
        type("ab");
        assertEquals("\u24d0b", text());
    }

    @Test
    public void appliedThemeDrawsTheKeyboard() throws Exception {
        File png = new File(ctx.getFilesDir(), "key.png");
        // One 4×4 PNG serves as the background and both key-state images.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        for (String key : new String[]{"keyboard_bg_path", "key_unpresed_bitmap", "key_presed_bitmap"}) {
            PreferenceManager.saveData(ctx, key, png.getPath());
        }
        PreferenceManager.saveData(ctx, "onlineThemeSelected", true);
        ThemePrefrenceManager.setTheme(ctx, new ThemeSaveModel(ctx, "t", png.getPath(), false, "sd_card", "p", Color.RED,
                Color.RED, "", false, false, false, false, false, true, -1, -1, 90, 0, 0, 0, 50, 30, -1, "", "", "", "", "", 0), false);
        open();
        // The background view has a drawable only if the saved path was loaded.
        assertNotNull(((ImageView) root.findViewById(R.id.keyboard_bg)).getDrawable());
        TextView key = SimpleIME.kv.findViewWithTag((int) 'a');
        assertEquals(Color.RED, key.getCurrentTextColor());
        assertTrue(key.getBackground() instanceof StateListDrawable);
        // the theme's own key transparency and text size (10 + 30 sp), as the DIY editor's preview shows them
        assertEquals(90, key.getBackground().getAlpha());
        // Worked example: at a scaledDensity of 2, the expected size is 80 px, and it must match
        // within 0.5 px.
        assertEquals(40 * ctx.getResources().getDisplayMetrics().scaledDensity, key.getTextSize(), 0.5f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the background's real size
    public void aBackgroundTallerThanTheKeysLeavesTheKeyboardAtItsContentsHeight() throws Exception {
        File png = new File(ctx.getFilesDir(), "bg.png");
        Bitmap.createBitmap(1080, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        PreferenceManager.saveData(ctx, "keyboard_bg_path", png.getPath());
        open();
        View content = root.findViewById(R.id.keyboard_content), keyboard = (View) content.getParent();
        // The AT_MOST 2000 limit is far above need, so any extra height would come from the 700 px
        // background rather than from the limit.
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertEquals(700, ((ImageView) root.findViewById(R.id.keyboard_bg)).getDrawable().getIntrinsicHeight());
        // The content is shorter than the image, and the keyboard, background and touch-effect
        // layers all measure to the content's height. So the image does not make the keyboard
        // taller.
        assertTrue(content.getMeasuredHeight() < 700);
        for (View v : new View[]{keyboard, root.findViewById(R.id.keyboard_bg), root.findViewById(R.id.touch_effect_lay)}) {
            assertEquals(content.getMeasuredHeight(), v.getMeasuredHeight());
        }
    }

    @Test
    public void onlyAnOpenPanelTakesRoomAndItsIconAgainBringsTheKeysBack() {
        open();
        View panel = root.findViewById(R.id.panel_lay);
        assertEquals(View.GONE, panel.getVisibility());
        // The clip icon opens the panel in place of the keys, and tapped again closes it.
        root.findViewById(R.id.img_clip).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, SimpleIME.kv.getVisibility());
        root.findViewById(R.id.img_clip).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, SimpleIME.kv.getVisibility());
    }

    @Test
    public void soundOffInTheSoundListSilencesTheKeys() {
        open();
        type("a");
        // soundPool is private and reached by reflection; its shadow records which sound resources
        // were played.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(ime, "soundPool"));
        // With default settings, a key plays the sound at index 1 of Utils.soundList.
        assertTrue(pool.wasResourcePlayed(Utils.soundList[1]));
        pool.clearPlayed();
        // Opened the way the keyboard opens it, with the fromKbd extra and task flags.
        SoundListActivity sounds = Robolectric.buildActivity(SoundListActivity.class, new Intent(ctx, SoundListActivity.class)
                .putExtra("fromKbd", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        GridView grid = sounds.findViewById(R.id.soundGrid);
        // Grid position 0 is the choice that turns sound off; reopening the keyboard then applies
        // it.
        grid.performItemClick(null, 0, 0);
        open();
        type("b");
        assertEquals("ab", text());
        // 'b' is still typed, but the cleared pool records no play of that sound.
        assertFalse(pool.wasResourcePlayed(Utils.soundList[1]));
    }

    @Test
    public void popupAnimationSwitchAnimatesTheKeyPreview() {
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // The tap flips the popup animation option before the keyboard opens, so open() picks it
        // up.
        settings.findViewById(R.id.pref_popup_anim).performClick();
        open();
        // Only a touch down is sent, so the preview shows without a character being committed.
        SimpleIME.kv.findViewWithTag((int) 'a').dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View preview = root.findViewById(R.id.key_preview);
        assertEquals(0f, preview.getScaleX(), 0f);
        Support.idleFor(300);
        // The preview starts at scale 0 and grows to full size within 300 ms.
        assertEquals(1f, preview.getScaleX(), 0f);
    }

    // launcher → hub, which preloads the words (the first run turns suggestions and prediction on)
    void launchApp() {
        // Runs the whole first launch so the word data for suggestions is loaded. Support.until
        // then waits until the hub sets LOAD_PREDICTION.
        Support.startServerRunningTasksInline();
        Robolectric.buildActivity(SplashScreenActivity.class, ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())).setup();
        Support.idle();
        // The hub is built from the intent the splash screen started.
        Robolectric.buildActivity(ListOnlineThemeActivity.class, Support.next()).setup();
        Support.until("word preload", () -> tp.getBoolean(PreferenceKeys.LOAD_PREDICTION, false));
    }

    @Test
    public void suggestionStripCompletesTheTypedWordUntilTurnedOff() {
        launchApp();
        open();
        type("th");
        // The strip's first child is a completion of the partial word.
        TextView word = (TextView) ((ViewGroup) root.findViewById(R.id.suggestion_lay)).getChildAt(0);
        assertTrue(word.getText().toString().startsWith("th"));
        word.performClick();
        // Tapping the completion replaces "th" with the whole word and adds a space.
        assertEquals(word.getText() + " ", text());
        // Turning suggestions off takes effect on the next open(), when the strip is hidden.
        Robolectric.buildActivity(PreferenceActivity.class).setup().get().findViewById(R.id.pref_suggestion).performClick();
        open();
        assertEquals(View.GONE, root.findViewById(R.id.suggestion_lay).getVisibility());
    }

    @Test
    public void afterASpaceTheStripOffersTheNextWordsSavedForThePreviousWord() {
        launchApp();
        open();
        type("i ");
        View next = ((ViewGroup) root.findViewById(R.id.suggestion_lay)).getChildAt(0);
        // After "i ", the strip offers the words saved as following "i" in the preloaded data,
        // first "am".
        assertEquals("am", ((TextView) next).getText().toString());
        next.performClick();
        assertEquals("i am ", text());
    }

    @Test
    public void voiceKeyOpensThePickerThenTypesByVoiceInTheChosenLanguage() {
        // the speech service answers the picker's language query
        ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // setResultExtras fills the result of the ordered broadcast, which is where the
                // picker reads the supported languages.
                Bundle extras = new Bundle();
                extras.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList("en-IN", "fr-FR")));
                setResultExtras(extras);
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
        open();
        root.findViewById(R.id.img_voice).performClick();
        // With no language chosen yet, the voice key starts the picker; the test builds the picker
        // from that intent.
        Activity picker = Robolectric.buildActivity(VoiceTypingLangListActivity.class, Support.next()).setup().get();
        Support.idle();
        ListView list = picker.findViewById(R.id.lst);
        // Row 1 is fr-FR. Choosing it finishes the picker and asks for the microphone permission.
        list.getAdapter().getView(1, null, list).findViewById(R.id.voicerl_lang).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        // With a language saved, the voice key starts recognition directly and passes the chosen
        // language.
        root.findViewById(R.id.img_voice).performClick();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("fr-FR", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello there")));
        // The recognition result is committed to the field as typed text.
        shadowOf(recognizer).triggerOnResults(results);
        Support.idle();
        assertEquals("hello there", text());
    }

    @Test
    public void clipboardPanelCommitsACopiedText() {
        ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "copied"));
        open();
        root.findViewById(R.id.img_clip).performClick();
        ListView list = root.findViewById(R.id.clip_list);
        // The list holds just the one clip copied before opening.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.clip_txt).performClick();
        assertEquals("copied", text());
    }

    @Test
    public void textMojiTapCommitsIt() {
        // One art entry; its text_preview is what a tap commits.
        PreferenceManager.saveData(ctx, "art_data", "[{\"id\":\"1\",\"preview\":\"p\",\"category\":\"Love\",\"text_preview\":\"(\u2665\u203f\u2665)\"}]");
        PreferenceManager.saveData(ctx, "art_name", "[\"id\"]");
        open();
        root.findViewById(R.id.img_emoji).performClick();
        ViewPager pager = root.findViewById(R.id.textmoji_pager);
        // The pager's first page is created directly; it is a RecyclerView of the art items.
        RecyclerView page = (RecyclerView) pager.getAdapter().instantiateItem(pager, 0);
        // Here R.id.img_emoji is the view inside the item, not the toolbar icon with the same id.
        clickItem(page, 0, R.id.img_emoji);
        assertEquals("(\u2665\u203f\u2665)", text());
    }

    @Test
    public void choosingAzertySwitchesLayout() {
        open();
        root.findViewById(R.id.img_lang).performClick();
        ListView list = root.findViewById(R.id.lang_list);
        // Row 1 of the language list is AZERTY. Choosing it saves 1 as CurrLang and rebuilds the
        // keys.
        assertEquals("English(AZERTY)", list.getAdapter().getItem(1));
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(1, tp.getInt("CurrLang", 0));
        // After the switch, the first key of the first row carries the tag 'a'.
        assertEquals((int) 'a', ((ViewGroup) ((ViewGroup) SimpleIME.kv).getChildAt(0)).getChildAt(0).getTag());
        type("m");
        assertEquals("m", text());
    }

    @Test
    public void fontPanelChoiceChangesTyping() {
        DBManager db = new DBManager(ctx).open();
        // Default sits at position 0 and font1 at 1, the positions clicked below.
        db.insert("Default", "Default", "", "");
        db.insert("font1", "font1", "", "");
        db.close();
        open();
        type("a");
        clickItem(root.findViewById(R.id.font_list), 1, R.id.liner);
        type("a");
        // The 'a' typed before the choice stays plain and the one after is mapped. The key's label
        // shows the mapped character too.
        assertEquals("a\u03b1", text());
        assertEquals("\u03b1", ((TextView) SimpleIME.kv.findViewWithTag((int) 'a')).getText().toString());
    }

    @Test
    public void shiftCapitalisesOneLetterAndDeleteTakesAWholeFancyGlyph() {
        HashMap<Integer, String> map = new HashMap<>();
        // 'b' maps to a character outside the Basic Multilingual Plane, so it takes two UTF-16
        // units in the field.
        map.put((int) 'b', "\ud83c\udd71");
        tp.edit().putBoolean("isapply_fancy", true).putString("hashString", new Gson().toJson(map)).commit();
        open();
        // Shift holds for one letter only: 'H' is capital, then 'i' and 'b' come out lower case.
        SimpleIME.kv.findViewWithTag(-1).performClick();
        type("Hib");
        SimpleIME.kv.findViewWithTag(-5).performClick();
        // Worked example: "Hi" plus the two units of the mapped 'b' is four units. One delete
        // leaves "Hi", so the whole glyph went at once.
        assertEquals("Hi", text());
    }

    @Test
    public void downloadedFontInFontPanelAppliesItsFile() throws Exception {
        DBManager db = new DBManager(ctx).open();
        for (int i = 0; i < 15; i++) {
            // Fifteen rows come before "circled", putting it at position 15, the row clicked
            // below.
            db.insert("f" + i, "f" + i, "", "");
        }
        db.insert("circled", "circled", "", "");
        db.close();
        File dir = new File(Data.file_path + "Fancy_Font");
        dir.mkdirs();
        new File(Data.FONT_DEF_PATH).mkdirs(); // as the store's font apply leaves it
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < 52; i++) {
            lines.append(String.format("\\u%04x\n", 0x24d0 + i % 26));
        }
        Files.write(new File(dir, "circled.txt").toPath(), lines.toString().getBytes());
        open();
        clickItem(root.findViewById(R.id.font_list), 15, R.id.liner);
        type("b");
        assertEquals("\u24d1", text());
        // The applied font's name is saved as selected_name.
        assertEquals("circled", tp.getString("selected_name", ""));
    }

    @Test
    public void defaultInFontPanelTypesPlainAgain() {
        DBManager db = new DBManager(ctx).open();
        db.insert("Default", "Default", "", "");
        db.insert("font1", "font1", "", "");
        db.close();
        open();
        RecyclerView fonts = root.findViewById(R.id.font_list);
        clickItem(fonts, 1, R.id.liner);
        // Choosing Default after font1 returns typing to plain letters and closes the panel.
        clickItem(fonts, 0, R.id.liner);
        type("a");
        assertEquals("a", text());
        assertEquals(View.GONE, fonts.getVisibility());
    }

    @Test
    public void keysGiveTheChosenFeedbackAndKeyboardWorksWithGravityEffectOn() throws Exception {
        File effect = new File(ctx.getFilesDir(), "Effect");
        effect.mkdirs();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(effect, "1.png")));
        // The effect folder holds one image, so one touch adds exactly one effect view.
        tp.edit().putBoolean("touch_effect_on", true).putString("touch_effect_path", effect.getPath()).commit();
        PreferenceManager.saveData(ctx, "vibEnable", true);
        PreferenceManager.saveData(ctx, "effect_on", true);
        open();
        View key = SimpleIME.kv.findViewWithTag((int) 'a');
        // A touch down alone adds the effect view and fills the preview, before any character is
        // committed.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.touch_effect_lay)).getChildCount());
        assertEquals("a", ((TextView) root.findViewById(R.id.key_preview)).getText().toString());
        type("a");
        assertEquals("a", text());
        // With vibration on, the key buzzes for 30 ms.
        assertEquals(30, shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /**
     * Builds and binds a fresh holder for the position instead of waiting for the list to lay out
     * its children. It then clicks the view with the given id inside it, which runs the listener
     * the adapter set while binding.
     */
    @SuppressWarnings("unchecked")
    static void clickItem(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(id).performClick();
    }
}
