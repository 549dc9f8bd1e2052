/*
 * Checks the app's storage helpers against the Robolectric application: the preference manager's
 * shared file, the saved current theme and its default, the font database, and the permission
 * helper's callback. Robolectric builds a fresh application for each test, so no stored state
 * carries over from one test to the next.
 */
package tests.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.db.DBManager;
import com.telrotro.permission.PermissionManager;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    /**
     * Robolectric's per-test application; its preferences and database start empty in each test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void preferenceManagerSharesThemePrefsFile() {
        SharedPreferences tp = ctx.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        // An unset string key reads back as the empty string, not null.
        assertEquals("", PreferenceManager.getStringData(ctx, "keyboard_bg_path"));
        PreferenceManager.saveData(ctx, "prevEnable", true);
        tp.edit().putBoolean("effect_on", true).putInt("theme_no", 3).commit();
        // A value saved through PreferenceManager is visible when read straight from the
        // THEME_PREFS file, and the next two reads show the reverse, so both paths use one file.
        assertTrue(tp.getBoolean("prevEnable", false));
        assertTrue(PreferenceManager.getBooleanData(ctx, "effect_on"));
        assertEquals(3, PreferenceManager.getIntData(ctx, "theme_no"));
        // Splash stores the version both as String and as int: the two keys must not collide
        PreferenceManager.saveData(ctx, PreferenceKeys.APP_VERSION_CODE, "7");
        PreferenceManager.saveData(ctx, PreferenceKeys.VERSION_CODE, 7);
        assertEquals("7", PreferenceManager.getStringData(ctx, PreferenceKeys.APP_VERSION_CODE));
        assertEquals(7, PreferenceManager.getIntData(ctx, PreferenceKeys.VERSION_CODE));
    }

    @Test
    public void currentThemeRoundTripAndDefault() {
        // With nothing saved, the current theme comes back with a single space as its name.
        assertEquals(" ", ThemePrefrenceManager.getCurrantTheme(ctx).getThemeName());
        ThemeSaveModel m = new ThemeSaveModel(ctx, "Neon", "/x/keyboard_image.webp", false, "sd_card", "pkg", 0xff00ff00,
                0xff0000ff, "/x/font.ttf", false, false, true, false, false, true, -1, -1, 200, 2, 0, 0, 50, 14, 3,
                "", "", "", "", "", 40);
        ThemePrefrenceManager.setTheme(ctx, m, false);
        ThemeSaveModel back = ThemePrefrenceManager.getCurrantTheme(ctx);
        assertEquals("Neon", back.getThemeName());
        // Colour, font path and height are checked after the round trip, showing that those
        // positional constructor arguments are stored and read back in matching slots.
        assertEquals(0xff00ff00, back.getTextColor());
        assertEquals("/x/font.ttf", back.getFontPath());
        assertEquals(40, back.getKeyboardHeight());
        // Saving a ThemeSaveModel built with no arguments brings back the single-space name, the
        // same result as having nothing saved.
        ThemePrefrenceManager.setTheme(ctx, new ThemeSaveModel(), false);
        assertEquals(" ", ThemePrefrenceManager.getCurrantTheme(ctx).getThemeName());
        ThemePrefrenceManager.setDefaultTheme(ctx);
        // setDefaultTheme overwrites the saved Neon theme.
        assertFalse(ThemePrefrenceManager.getCurrantTheme(ctx).getThemeName().equals("Neon"));
    }

    @Test
    public void fontDbInsertAndQuery() {
        DBManager db = new DBManager(ctx).open();
        db.insert("Default", "Default", "", "");
        db.insert("Bubble", "ⓑⓤⓑⓑⓛⓔ", "http://x/b.txt", "http://x/b.png");
        // A name with no row yields an empty list rather than null or an exception.
        assertEquals(0, db.GetUserByUserId("Missing").size());
        // Index 1 of a returned row holds the second value passed to insert.
        assertEquals("ⓑⓤⓑⓑⓛⓔ", db.GetUserByUserId("Bubble").get(0)[1]);
        // getAllFonts returns rows in insertion order here, so Bubble, inserted second, sits at
        // index 1.
        assertEquals("Bubble", db.getAllFonts().get(1).getName());
        db.close();
    }

    @Test
    public void grantedPermissionRunsTheTaskEvenAfterAnUnansweredRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback set a flag that the test can read.
        final boolean[] done = {false};
        PermissionManager.callBack cb = new PermissionManager.callBack() {
            public void doNext() { done[0] = true; }
            public void noPermission(boolean isNotShowAgain) { }
        };
        PermissionManager.doPermissionTask(activity, cb, "android.permission.CAMERA"); // not granted: Dexter asks
        // Without the grant, the task must not run.
        assertFalse(done[0]);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        PermissionManager.doPermissionTask(activity, cb, "android.permission.CAMERA");
        // The first request was never answered; once the permission is granted, a new call runs
        // doNext at once.
        assertTrue(done[0]);
    }
}
