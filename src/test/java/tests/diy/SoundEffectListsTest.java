/*
 * Starts the sound settings, key-sound picker, touch-effect list and gravity-effect list
 * activities under Robolectric after Diy.grant, then clicks their controls. Outcomes are read from
 * the THEME_PREFS shared preferences, from files unpacked under Data.effect_file_path, and from
 * the next activity started on the shadowed application. The effect lists fill after a download,
 * so their counts and results are awaited with Support.until. The sound screens answer within the
 * click and are asserted directly. Picking an effect is expected to start
 * KeyboardOpenTestActivity.
 */
package tests.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.SeekBar;

import com.telrotro.activity.DiySoundActivity;
import com.telrotro.activity.EffectListActivity;
import com.telrotro.activity.GravityListActivity;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.SoundListActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** Settings → sound, the key-sound picker, and the drawer's touch-effect and gravity-effect lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SoundEffectListsTest {

    /**
     * Called again before each assertion, so every read sees what the activity has written by
     * then.
     */
    private static SharedPreferences prefs(Application app) {
        return app.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
    }

    @Test
    public void soundAndVibrationSettingsAreSaved() {
        Application app = Diy.grant();
        DiySoundActivity activity = Robolectric.buildActivity(DiySoundActivity.class).setup().get();
        // Both toggles must read false after one click each. The true defaults in the reads below
        // make a missing key fail as well.
        activity.findViewById(R.id.soundkey).performClick();
        activity.findViewById(R.id.vibkey).performClick();
        SeekBar volume = activity.findViewById(R.id.seekbarsound);
        volume.setProgress(5);
        assertFalse(prefs(app).getBoolean("soundEnable", true));
        assertFalse(prefs(app).getBoolean("vibEnable", true));
        assertEquals(5f, prefs(app).getFloat("soundProgress", 0), 0.01f);
        // soundLevel stores progress divided by the bar's maximum, while soundProgress keeps the
        // raw 5. For example, with a maximum of 100, soundLevel would be 0.05.
        assertEquals(5f / volume.getMax(), prefs(app).getFloat("soundLevel", 0), 0.001f);
        // The selectsounds view is passed through Support.unripple before the click. The started
        // intent must name SoundListActivity with fromKbd set.
        Support.unripple(activity.findViewById(R.id.selectsounds)).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SoundListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromKbd", false));
    }

    @Test
    public void keySoundPickerSavesTheSound() {
        Application app = Diy.grant();
        Intent intent = new Intent(app, SoundListActivity.class).putExtra("fromKbd", true);
        SoundListActivity activity = Robolectric.buildActivity(SoundListActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.soundGrid);
        Diy.layout(grid);
        // performItemClick calls the grid's item listener directly with position and id 3. Laying
        // the grid out first gives getChildAt(3) a view to pass.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(3, prefs(app).getInt("selectedSountID", 0));
    }

    @Test
    public void touchEffectIsDownloadedAndTried() {
        Application app = Diy.grant();
        EffectListActivity activity = Robolectric.buildActivity(EffectListActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);
        // More than two items are awaited because position 2 is clicked.
        Support.until("effects", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2);
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.imageView1).performClick();
        // The path is awaited before the frame file and the other keys are checked. The click on
        // position 2 is expected to pick Bubble and store it as touch_effect_pos 2.
        Support.until("effect unzipped", () -> prefs(app).getString("touch_effect_path", "").endsWith("Bubble"));
        assertTrue(new File(Data.effect_file_path + "/Bubble/1.png").exists());
        assertTrue(prefs(app).getBoolean("touch_effect_on", false));
        assertEquals(2, prefs(app).getInt("touch_effect_pos", 0));
        // peekNextStartedActivity leaves the intent queued, so the check can repeat until the test
        // activity has been started.
        Support.until("keyboard test", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && KeyboardOpenTestActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void firstTouchEffectTurnsEffectsOff() {
        Application app = Diy.grant();
        // The flag is set true first, so the click on position 0 must actively clear it.
        prefs(app).edit().putBoolean("touch_effect_on", true).commit();
        EffectListActivity activity = Robolectric.buildActivity(EffectListActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);
        Support.until("effects", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2);
        // Position 0 turns effects off without a download, so the checks follow without a wait.
        // The -1 default makes a missing position key fail.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView1).performClick();
        assertFalse(prefs(app).getBoolean("touch_effect_on", true));
        assertEquals(0, prefs(app).getInt("touch_effect_pos", -1));
        Support.until("keyboard test", () -> shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void gravityEffectIsDownloadedAndTried() {
        Application app = Diy.grant();
        GravityListActivity activity = Robolectric.buildActivity(GravityListActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);
        Support.until("gravity effects", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView1).performClick();
        // Gravity effects use their own effect_path, effect_on and effect_pos keys and unpack
        // under GravityEffect, apart from the touch-effect keys.
        Support.until("effect unzipped", () -> prefs(app).getString("effect_path", "").contains("Hearts"));
        assertTrue(new File(Data.effect_file_path + "/GravityEffect/Hearts/1.png").exists());
        assertTrue(prefs(app).getBoolean("effect_on", false));
        assertEquals(1, prefs(app).getInt("effect_pos", 0));
        Support.until("keyboard test", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && KeyboardOpenTestActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
