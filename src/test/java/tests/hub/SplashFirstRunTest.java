/*
 * Launches the app from the launcher against the test server and checks what the first run leaves
 * behind. That covers default preferences, a keyboard image file, the seeded font rows and the art
 * lists fetched into preferences. The second test launches twice to show the defaults are not
 * written again over a user's change.
 */
package tests.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.db.DBManager;

import org.json.JSONArray;
import org.junit.Test;

import java.io.File;

public class SplashFirstRunTest extends HubTestBase {

    @Test
    public void firstRunSavesDefaultsSeedsFontsFetchesArtMojiAndOpensTheHub() throws Exception {
        Intent hub = launchApp();

        assertEquals(ListOnlineThemeActivity.class.getName(), target(hub));
        // The extra defaults to true here, so it must be present and false.
        assertFalse(hub.getBooleanExtra("fromKbd", true));
        SharedPreferences p = prefs();
        assertFalse(p.getBoolean("isFrist_update_list_5", true));
        assertFalse(p.getBoolean("soundEnable", true));
        assertTrue(p.getBoolean("isWordPrediction", false));
        assertEquals("staticTheme", p.getString("folderName", null));
        assertEquals("background/bg_0.png", p.getString("iv_img_bg", null));
        assertEquals("false", p.getString("app_from_playstore", null));
        assertTrue(new File(app.getFilesDir(), "keyboard_image.png").isFile());

        DBManager db = new DBManager(app).open();
        // The first run seeds 15 font rows into the database.
        assertEquals(15, db.getAllFonts().size());
        db.close();

        JSONArray names = new JSONArray(p.getString("art_name", "[]"));
        assertEquals(5, names.length());
        assertEquals("Happy", names.getString(0));
        assertEquals(6, new JSONArray(p.getString("art_data", "[]")).length());
    }

    @Test
    public void secondLaunchKeepsTheUsersChoices() {
        launchApp();
        // commit() writes synchronously, so the changed value is in place before the second launch
        // runs.
        prefs().edit().putBoolean("soundEnable", true).commit();

        launchApp();

        assertTrue(prefs().getBoolean("soundEnable", false));
    }
}
