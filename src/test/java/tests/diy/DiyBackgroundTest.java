/*
 * Robolectric tests for the background page of the DIY editor: picking a catalogue image, how
 * default tiles are laid out in rows, the gallery-and-crop flow, and setting rows that change the
 * live preview. Each test starts the editor through the Diy helper and checks results through
 * shared preferences, the preview views and Utils.themeSaveTmpModel. Asynchronous results such as
 * downloads are checked through Support.until with a label and a condition.
 */
package tests.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Fragment.BackgroundThemeFragment;
import com.telrotro.Model.BackgroundThemeModel;
import com.telrotro.adapter.BackgroundThemeAdpter;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.Data;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** DIY editor, background page: catalogue download, gallery + crop, and the settings strip changing the preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DiyBackgroundTest {

    /**
     * Builds a fresh row view from the adapter, takes the tile in column col and returns the view
     * tagged "camera_image" inside it.
     */
    private static ImageView tile(ListView list, int row, int col) {
        LinearLayout rowView = (LinearLayout) list.getAdapter().getView(row, null, list);
        return rowView.getChildAt(col).findViewWithTag("camera_image");
    }

    /**
     * Depth-first search that returns the first Button found in the view tree, or null.
     */
    private static Button button(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Button) {
                return (Button) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup && button((ViewGroup) group.getChildAt(i)) != null) {
                return button((ViewGroup) group.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Returns the background page's list once its adapter has at least 6 rows, enough to reach the
     * Sky tile.
     */
    private static ListView catalogue(DiyActivity activity) {
        ListView list = Diy.page(activity, BackgroundThemeFragment.class).findViewById(R.id.gridView1);
        Support.until("background catalogue", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 6);
        return list;
    }

    /**
     * Clicking Sky should download it to DIYBackground/Sky.webp, store that relative name as the
     * temp background, mark a background as selected and put an image in the preview.
     */
    @Test
    public void catalogueBackgroundIsDownloadedAndShown() {
        DiyActivity activity = Diy.start();
        ListView list = catalogue(activity);
        // rows: 0 DEFAULT header, 1 camera/gallery, 2 "Nature" header, 3 Sky + Sea
        tile(list, 3, 0).performClick();
        File file = new File(Data.file_path + "/DIYBackground/Sky.webp");
        Support.until("download", file::exists);
        SharedPreferences prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        assertEquals("DIYBackground/Sky.webp", prefs.getString("bg_name_tmp", ""));
        assertTrue(prefs.getBoolean("bg_select", false));
        ImageView preview = activity.findViewById(R.id.diy_bg_image);
        Support.until("preview background", () -> preview.getDrawable() != null);
    }

    /**
     * Six default tiles and the camera and gallery tiles fill two rows after the header, which
     * gives 3 rows in all.
     */
    @Test
    public void defaultBackgroundsAfterTheCameraAndGalleryTilesAllGetATile() {
        DiyActivity activity = Diy.start();
        List<Object> defaults = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            defaults.add(new BackgroundThemeModel("Bg" + i, "", "", "DEFAULT"));
        }
        List<Map<String, List<Object>>> items = new ArrayList<>();
        items.add(Collections.singletonMap("DEFAULT", defaults));
        BackgroundThemeFragment.checkDef = false;
        BackgroundThemeAdpter adapter = new BackgroundThemeAdpter(activity.getLayoutInflater(), activity, null,
                R.layout.list_item, items, null, 6, null);
        // row 1: camera, gallery, Bg0..Bg3; row 2: Bg4, Bg5
        assertEquals(3, adapter.getCount());
        assertEquals(defaults.subList(4, 6), adapter.getItem(2).get("DEFAULT"));
    }

    @Test
    public void galleryImageIsCroppedIntoTheBackground() throws Exception {
        DiyActivity activity = Diy.start();
        ListView list = catalogue(activity);
        // Row 1, column 1 is the gallery tile, which should open a chooser for a result.
        tile(list, 1, 1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        // A 40×20 PNG in the cache stands in as the picked image returned by the chooser.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String cropPath = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0).getString("crop_path", "");
        assertTrue(cropPath.contains("DIYBackground/Image"));
        // the crop screen (uCrop) writes the framed area to crop_path and answers the editor
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // Request code 69 is the one the editor's onActivityResult treats as a finished crop.
        assertEquals(69, crop.requestCode);
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Clicks the first button on the crop screen, and its result is then delivered back to the
        // editor.
        button((ViewGroup) cropScreen.findViewById(android.R.id.content)).performClick();
        shadow.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        assertTrue(new File(cropPath).exists());
        ImageView preview = activity.findViewById(R.id.diy_bg_image);
        assertNotNull(preview.getDrawable());
    }

    @Test
    public void settingsChangeThePreview() {
        DiyActivity activity = Diy.start();
        // Installs a bitmap so blur has a source to work from.
        activity.setKeyboardBackgrounds(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        RecyclerView titles = activity.findViewById(R.id.diy_setting_titles);
        ListView row = activity.findViewById(R.id.diy_setting_list);
        Diy.layout(titles.getRootView());
        // "Blur" (third title of the background page)
        titles.findViewHolderForAdapterPosition(2).itemView.performClick();
        Diy.layout(row.getRootView());
        SeekBar blur = row.getChildAt(0).findViewById(R.id.blur_image);
        blur.setProgress(10);
        SharedPreferences prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        assertEquals(10, prefs.getInt("blur_progress", 0));
        // A blur progress of 10 is stored as 10, together with the derived value 40.
        assertEquals(40, prefs.getInt("blur_progress_per", 0));

        // keys page: transparency and height
        activity.findViewById(R.id.diy_tab_key).performClick();
        Diy.layout(row.getRootView());
        SeekBar trans = row.getChildAt(0).findViewById(R.id.key_trans_seekBar);
        trans.setProgress(100);
        // Key transparency reaches the shared model through setTransparncy.
        assertEquals(100, Utils.themeSaveTmpModel.KeyTrans);
        TextView key = (TextView) ((LinearLayout) activity.findViewById(R.id.diy_key_row)).getChildAt(0);

        // font: size and shadow change the preview keys
        activity.findViewById(R.id.diy_tab_font).performClick();
        Diy.layout(titles.getRootView());
        // Title 1 of the font strip is Font Size; raising it must enlarge the preview key's text.
        titles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Diy.layout(row.getRootView());
        float before = key.getTextSize();
        ((SeekBar) row.getChildAt(0).findViewById(R.id.setting_fontsizeseekbar)).setProgress(20);
        assertTrue(key.getTextSize() > before);
        Diy.layout(titles.getRootView());
        // Title 4 is Text Shadow; a progress of 90 must give the preview keys a non-zero shadow
        // radius.
        titles.findViewHolderForAdapterPosition(4).itemView.performClick();
        Diy.layout(row.getRootView());
        ((SeekBar) row.getChildAt(0).findViewById(R.id.setting_fontshadow)).setProgress(90);
        assertTrue(key.getShadowRadius() > 0);

        // touch effect page: key press popup switch
        activity.findViewById(R.id.diy_tab_effect).performClick();
        Diy.layout(row.getRootView());
        ((androidx.appcompat.widget.SwitchCompat) row.getChildAt(0).findViewById(R.id.checkBox2)).setChecked(true);
        assertTrue(prefs.getBoolean("prevEnable", false));
        assertTrue(Utils.themeSaveTmpModel.prevEnable);
        assertFalse(activity.isFinishing());
    }
}
