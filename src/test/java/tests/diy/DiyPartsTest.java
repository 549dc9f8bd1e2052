/*
 * Runs the DIY theme editor under Robolectric on a fixed 411x891 dp screen. Each test opens the
 * editor, switches to one tab, picks an item on that tab's page, then checks three things: the
 * theme preferences, the static state held in Data and Utils, and files under Data's paths.
 * Downloads and unzips finish after the click, so tests wait on Support.until with a label before
 * asserting. The save tests write real folders under Data.DiyDefaultTheme and clear them first
 * with Diy.deleteThemes, which is what makes their one-folder counts hold.
 */
package tests.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Fragment.DIYKeyThemeFragment;
import com.telrotro.Fragment.EffectThemeFragment;
import com.telrotro.Fragment.GifBackgroundThemeFragment;
import com.telrotro.Fragment.MyThemeFragment;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Fragment.SoundThemeFragment;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.Data;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** DIY editor: GIF background, key pack, key sound and volume, touch effect, save, and editing a saved theme. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DiyPartsTest {

    /**
     * Waits until the page's adapter exists and holds more than one item, then lays the list out.
     * Without the layout, findViewHolderForAdapterPosition has no bound rows and returns null, so
     * callers could not click a tile.
     */
    private static RecyclerView recycler(DiyActivity activity, Class<?> page, String what) {
        RecyclerView list = Diy.page(activity, page).findViewById(R.id.gridView1);
        Support.until(what, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        Diy.layout(list);
        return list;
    }

    @Test
    public void gifBackgroundIsDownloaded() {
        DiyActivity activity = Diy.start();
        activity.findViewById(R.id.diy_tab_gif).performClick();
        RecyclerView list = recycler(activity, GifBackgroundThemeFragment.class, "GIF list");
        // The first GIF tile is expected to be the one named Fire, whose big preview is saved to a
        // file that must exist afterwards.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gif_imageView1).performClick();
        SharedPreferences prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        // Data.diyGfSelected turns true once the pick is done, so the preferences are read only
        // after it.
        Support.until("GIF selected", () -> Data.diyGfSelected);
        assertTrue(prefs.getBoolean("gif_select", false));
        assertTrue(new File(prefs.getString("keyboard_gif_bigPreview", "")).exists());
        assertEquals("Fire", prefs.getString("gif_name_tmp", ""));
        // with a GIF background the background page offers no "Blur"
        activity.findViewById(R.id.diy_tab_bg).performClick();
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.diy_setting_titles)).getAdapter().getItemCount());
    }

    @Test
    public void keyPackIsDownloadedAndUnzipped() {
        DiyActivity activity = Diy.start();
        activity.findViewById(R.id.diy_tab_key).performClick();
        GridView simple = Diy.page(activity, DIYKeyThemeFragment.class).findViewById(R.id.recSimpleKeys);
        Support.until("key packs", () -> simple.getAdapter() != null && simple.getAdapter().getCount() > 1);
        // The grid is never laid out, so the test builds the view for position 1 straight from the
        // adapter and clicks its image. That item is expected to be the Neon pack.
        simple.getAdapter().getView(1, null, simple).findViewById(R.id.imageView1).performClick();
        File key = new File(Data.file_path + "Neon/key_unpresed.png");
        SharedPreferences prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        // Both conditions must hold: the unzipped key image on disk and the key_select flag in the
        // preferences.
        Support.until("key pack unzipped", () -> key.exists() && prefs.getBoolean("key_select", false));
        assertEquals("Neon", prefs.getString("key_name_tmp", ""));
        assertEquals(key.getPath(), prefs.getString("key_unpresed_bitmap_tmp", ""));
        // the extra-key list has its own download chain
        RecyclerView extra = Diy.page(activity, DIYKeyThemeFragment.class).findViewById(R.id.recExtraKeys);
        Support.until("extra keys", () -> extra.getAdapter().getItemCount() > 1);
        Diy.layout(extra);
        extra.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
        // Picking an extra pack replaces the key name and the bitmap path stored by the Neon pick.
        // The wait therefore checks for the Blue values rather than for any value.
        Support.until("extra pack unzipped", () -> "Blue".equals(prefs.getString("key_name_tmp", ""))
                && new File(Data.file_path + "Blue/spacekey_presed.png").exists() && prefs.getString("key_unpresed_bitmap_tmp", "").contains("Blue"));
    }

    @Test
    public void keySoundAndVolume() {
        DiyActivity activity = Diy.start();
        activity.findViewById(R.id.diy_tab_sound).performClick();
        RecyclerView list = recycler(activity, SoundThemeFragment.class, "sounds");
        // Clicking list position 2 stores 2 both as sound_pos and as selectedSountID, so the list
        // position is used as the sound id.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView1).performClick();
        assertEquals(2, activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0).getInt("sound_pos", 0));
        assertEquals(2, Utils.themeSaveTmpModel.selectedSountID);
        ListView row = activity.findViewById(R.id.diy_setting_list);
        // Laying out the root view makes the ListView create its rows; before that getChildAt(0)
        // returns null.
        Diy.layout(row.getRootView());
        ((SeekBar) row.getChildAt(0).findViewById(R.id.seekbarsound)).setProgress(7);
        // Progress 7 reads back as 7.0 in Utils.VolumeProgress, so the seek bar value is stored
        // unscaled.
        assertEquals(7f, Utils.VolumeProgress, 0.01f);
    }

    @Test
    public void touchEffectIsDownloadedThenSavedWithTheTheme() throws Exception {
        DiyActivity activity = Diy.start();
        activity.findViewById(R.id.diy_tab_effect).performClick();
        GridView grid = Diy.page(activity, EffectThemeFragment.class).findViewById(R.id.gridView1);
        Support.until("effects", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView1).performClick();
        SharedPreferences prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        // The Star effect is unzipped into its own folder under Data.effect_file_path, and the
        // temporary path preference ends with that folder's name.
        Support.until("effect unzipped", () -> new File(Data.effect_file_path + "/Star/1.png").exists()
                && prefs.getString("touch_effect_path_tmp", "").endsWith("Star"));
        assertTrue(prefs.getBoolean("touch_effect_on_tmp", false));

        // Only the folder written by this save is left, so themes[0] below is that folder. The
        // refresh flag is reset so the later assertion proves that saving set it.
        Diy.deleteThemes();
        Data.isMyThemeRefreshNeeded = false;
        activity.setKeyboardTextColor(Color.RED);
        // Saving finishes the editor and writes one folder holding two preview images and a
        // config.json.
        activity.findViewById(R.id.diy_save).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(Data.isMyThemeRefreshNeeded);
        File[] themes = new File(Data.DiyDefaultTheme).listFiles();
        assertEquals(1, themes.length);
        assertTrue(new File(themes[0], "DiyPreview.jpg").exists());
        assertTrue(new File(themes[0], "DiyResize.jpg").exists());
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(themes[0], "config.json").toPath()), "UTF-8"));
        assertEquals(Color.RED, config.getInt("text_color"));
        // Only the presence of each key is checked, not its value.
        for (String k : new String[]{"hint_color", "live_preview_color", "menu_color_final", "text_shadow_value", "KeyTrans",
                "selectedSountID", "suggestiontextsize", "textsize", "keyboardHeight", "isPreviewColorChange",
                "menu_color_check_save", "text_shadow", "prevEnable", "pkg_name", "font_path", "keyboard_gif_bigPreview",
                "keyboard_gif_smallPreview", "gif_bg_image"}) {
            assertTrue(k, config.has(k));
        }
        // Saving copies the temporary touch effect preferences into touch_effect_on and
        // touch_effect_path.
        assertTrue(prefs.getBoolean("touch_effect_on", false));
        assertTrue(prefs.getString("touch_effect_path", "").endsWith("Star"));
        // My themes reads the folder's config.json with its own reader
        MyThemeFragment myThemes = new MyThemeFragment();
        StaticThemeModel listed = new StaticThemeModel();
        // loadJSONFromAsset is given the theme folder's path, and its text is parsed into the
        // model, which must carry the red text colour back.
        myThemes.addDataTODataModelDiy(listed, myThemes.loadJSONFromAsset(themes[0].getAbsolutePath()));
        assertEquals(Color.RED, listed.textColor);
    }

    @Test
    public void touchEffectIsPickedAfterTheSystemRecreatesTheEditor() {
        Intent intent = new Intent(Diy.grant(), DiyActivity.class).putExtra("thmeEdit", false).putExtra("fromDiyList", false);
        // recreate() destroys and rebuilds the activity the way a configuration change does; the
        // effect pick must still reach Utils.themeSaveTmpModel afterwards.
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class, intent).setup().recreate().get();
        activity.findViewById(R.id.diy_tab_effect).performClick();
        GridView grid = Diy.page(activity, EffectThemeFragment.class).findViewById(R.id.gridView1);
        Support.until("effects", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView1).performClick();
        Support.until("effect on in the theme", () -> Utils.themeSaveTmpModel.touch_effect_on);
    }

    @Test
    public void editModeLoadsTheSavedTheme() throws Exception {
        Diy.deleteThemes();
        DiyActivity first = Diy.start();
        // Key size 12 and transparency 120 are set only before this save. The edit intent has no
        // such extras, so textsize 12 and KeyTrans 120 below must be read from the saved folder.
        first.setKey_size(12);
        first.setTransparncy(120);
        first.findViewById(R.id.diy_save).performClick();
        File theme = new File(Data.DiyDefaultTheme).listFiles()[0];
        // as CustomThemeAdapter's "edit" sends it
        Intent intent = new Intent(Diy.grant(), DiyActivity.class)
                .putExtra("thmeEdit", true).putExtra("fromDiyList", false).putExtra("position", 0)
                .putExtra("fromTheme", "diy").putExtra("keyPath", theme.getPath() + "/Key")
                .putExtra("folderName", theme.getPath()).putExtra("packName", "").putExtra("fontPath", "")
                .putExtra("textColor", Color.GREEN).putExtra("hintColor", Color.BLUE)
                .putExtra("menu_color_check_save", true).putExtra("menu_color_final", Color.YELLOW)
                .putExtra("text_shadow", true).putExtra("text_shadow_value", 2);
        // Text colour green, menu colour yellow and shadow value 2 come from the intent extras and
        // must override what the folder holds.
        DiyActivity edit = Robolectric.buildActivity(DiyActivity.class, intent).setup().get();
        // The first child of the key preview row is a TextView, so the key's text colour shows the
        // green extra.
        TextView key = (TextView) ((LinearLayout) edit.findViewById(R.id.diy_key_row)).getChildAt(0);
        assertEquals(Color.GREEN, key.getCurrentTextColor());
        assertEquals(Color.GREEN, Utils.themeSaveTmpModel.textColor);
        assertEquals(Color.YELLOW, Utils.themeSaveTmpModel.menu_color_final);
        assertEquals(120, Utils.themeSaveTmpModel.KeyTrans);
        assertEquals(12, Utils.themeSaveTmpModel.textsize);
        assertEquals(2, Utils.themeSaveTmpModel.text_shadow_value);
        // saving again writes the same folder
        edit.findViewById(R.id.diy_save).performClick();
        // Saving in edit mode writes into the folder named by folderName, so the count stays at
        // one.
        assertEquals(1, new File(Data.DiyDefaultTheme).listFiles().length);
    }
}
