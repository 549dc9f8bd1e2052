/*
 * Robolectric tests for the store's FONT tab, the keyboard font settings screen and the ArtMoji
 * list reached from the drawer. Each test starts from storage prepared by Themes.storage() and
 * opens the hub through HubTestBase. fontList finds the font tab inside MainThemeFragment, stores
 * it in the tab field and waits until the first page has loaded before the grid rows are used. The
 * online font test follows one tap through to the keyboard's stored character map, the database
 * and the keyboard test screen. It then taps the same row again to apply the font from the file
 * already downloaded.
 */
package tests.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.telrotro.Fragment.NewFontTabFragment;
import com.telrotro.activity.ArtMojiActivity;
import com.telrotro.activity.FontListActivity;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.db.DBManager;
import com.telrotro.service.SimpleIME;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;
import tests.hub.HubTestBase;

/** Store → FONT tab (online fonts), Settings → font, drawer → ArtMoji. */
public class FontTabTest extends HubTestBase {

    /**
     * Runs before each test so every test starts from the same storage state.
     */
    @org.junit.Before
    public void freshProcess() throws Exception {
        Themes.storage();
    }

    /** The FONT tab of the hub whose list fontList last waited for. */
    private NewFontTabFragment tab;

    /**
     * Requires the first child fragment of MainThemeFragment to be the font tab, and fails
     * otherwise. It waits for more than 27 fonts, so the whole first page is in displayedFonts
     * before any row or index is read.
     */
    private RecyclerView fontList(ListOnlineThemeActivity hub) {
        Fragment main = hub.getSupportFragmentManager().findFragmentByTag("MainThemeFragment");
        Fragment fonts = main.getChildFragmentManager().getFragments().get(0);
        assertTrue(fonts instanceof NewFontTabFragment);
        tab = (NewFontTabFragment) fonts;
        RecyclerView grid = fonts.getView().findViewById(R.id.gridView1);
        Support.until("font page", () -> grid.getAdapter() != null && tab.displayedFonts.size() > 27);
        Themes.laidOut(grid);
        return grid;
    }

    @Test
    public void onlineFontIsDownloadedAndAppliedToTheKeyboard() throws Exception {
        // The keyboard is set as both enabled and selected, so applying a font goes straight
        // through without a switch prompt.
        keyboard(true, true);
        Robolectric.buildService(SimpleIME.class).create();
        RecyclerView grid = fontList(openHub());
        assertEquals("Default", tab.displayedFonts.get(0).getName());
        assertEquals("Bold", tab.displayedFonts.get(1).getName());

        // Row 1 is "Bold", as asserted above. The tap starts the download and apply, and
        // Themes.runDexter is called right after it.
        Themes.tap(grid.getChildAt(1).findViewById(R.id.liner));
        Themes.runDexter();
        Support.until("font applied", () -> prefs().getBoolean("isapply_fancy", false));
        JSONObject map = new JSONObject(prefs().getString("hashString", "{}"));
        // hashString maps each character code, as a decimal string key, to its styled form. 97 is
        // 'a' and 65 is 'A'.
        assertEquals("\uD835\uDC1A", map.getString("97"));
        assertEquals("\uD835\uDC00", map.getString("65"));
        assertEquals("Bold", prefs().getString("selected_name", ""));
        DBManager db = new DBManager(app);
        db.open();
        // The applied font is recorded once in the database under its name.
        assertEquals(1, db.GetUserByUserId("Bold").size());
        db.close();
        // The keyboard test screen is started only after a delay, so the clock is advanced before
        // reading the next started activity.
        Support.idleFor(1200);
        assertEquals(KeyboardOpenTestActivity.class.getName(), target(next()));

        // Uses commit() so the reset is written before the second tap. The wait below can then
        // succeed only through a fresh apply.
        prefs().edit().putBoolean("isapply_fancy", false).putString("hashString", "").commit();
        Themes.tap(grid.getChildAt(1).findViewById(R.id.liner)); // downloaded already: applied again from its file
        Themes.runDexter();
        Support.until("font applied again", () -> prefs().getBoolean("isapply_fancy", false));
        assertEquals("\uD835\uDC1A", new JSONObject(prefs().getString("hashString", "{}")).getString("97"));
    }

    @Test
    public void everyFontRowShowsItsNameAndTheSelectedOneIsMarked() {
        RecyclerView grid = fontList(openHub());
        for (int i = 0; i < 4; i++) {
            View row = grid.getChildAt(i);
            TextView name = row.findViewById(R.id.font_txt);
            assertTrue(row.getHeight() > 0 && name.isShown() && row.findViewById(R.id.font_image).isShown());
            assertEquals(i == 0 ? "Default" : tab.displayedFonts.get(i).getFont_name(), name.getText().toString());
            // Only the row of the selected font shows the masking overlay. With nothing applied
            // yet, that is row 0.
            assertEquals(i == 0, row.findViewById(R.id.masking_aly).isShown()); // "Default" is the selected font
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        RecyclerView grid = fontList(openHub());
        // Moving to the last item is what starts the request for the next page.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        Support.idle(); // laid out again at the screen's own height
        // "Cross" is a name that is expected to arrive only with the second page.
        Support.until("second page", () -> tab.displayedFonts.stream().anyMatch(f -> f.getName().equals("Cross")));
    }

    @Test
    public void openingTheHubAgainListsEachFontOnce() {
        fontList(openHub());
        // The second hub loads into a fresh tab, and tab now points to it. Its list must not
        // repeat entries from the earlier load.
        RecyclerView first = fontList(openHub());
        Support.idleFor(1200);
        java.util.List<String> names = tab.displayedFonts.stream().map(f -> f.getName()).collect(java.util.stream.Collectors.toList());
        // If the set of names is the same size as the list, then no font name appears twice.
        assertEquals(new java.util.HashSet<>(names).size(), names.size());

        // the reminder's tap opens another hub over this one, which is laid out again while the new tab's fonts still load
        Intent again = launchApp();
        // Replaces the AsyncTask executor with one that drops every task, so the new hub's fonts
        // never arrive while the earlier grid is laid out again.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Robolectric.buildActivity(ListOnlineThemeActivity.class, again).setup().close();
        Themes.laidOut(first);
    }

    @Test
    public void fontSettingsAreSaved() {
        ListOnlineThemeActivity hub = openHub();
        Themes.tap(hub.findViewById(R.id.tabbar_setting_iv));
        Intent open = click(hub.findViewById(R.id.layoutfont));
        assertEquals(FontListActivity.class.getName(), target(open));
        FontListActivity settings = Robolectric.buildActivity(FontListActivity.class, open).setup().get();
        Themes.tap(settings.findViewById(R.id.btnmedium));
        // The medium size button stores 7 as keypadtextSize.
        assertEquals(7, prefs().getInt("keypadtextSize", 0));
        Themes.tap(settings.findViewById(R.id.rel_numeric));
        // Compares the stored numeric_on flag, default true, with the checkbox state. Both sides
        // are negated, so in effect it checks that they match.
        assertEquals(!prefs().getBoolean("numeric_on", true), !settings.<android.widget.CheckBox>findViewById(R.id.check_numeric).isChecked());
        SeekBar height = settings.findViewById(R.id.seekbarportraitkey);
        height.setProgress(3);
        // setProgress alone does not call onStopTrackingTouch, and the screen saves on stop. The
        // listener is therefore called by hand.
        shadowOf(height).getOnSeekBarChangeListener().onStopTrackingTouch(height);
        assertEquals(3, prefs().getInt("progressDefault", 0));
        assertTrue(prefs().getInt("keyboardHeight", 0) > 0);

        Themes.tap(settings.findViewById(R.id.textColorBtn)); // the colour picker: the user types a colour, OK
        hexField(org.robolectric.shadows.ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).setText("#FF0000");
        Themes.confirm();
        // The hex text "#FF0000" is stored as a full ARGB int with opaque alpha, 0xFFFF0000.
        assertEquals(0xFFFF0000, prefs().getInt("textColorCode", 0));
        assertTrue(prefs().getBoolean("isColorCodeChange", false));
    }

    /**
     * Depth-first search that returns the first EditText under v, or null if there is none. It
     * finds the colour field by its type because no id is used for it.
     */
    private static android.widget.EditText hexField(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText e = hexField(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void artMojiListLoadsAndCopiesTheText() {
        ListOnlineThemeActivity hub = openHub();
        Intent open = select(((NavigationView) hub.findViewById(R.id.nav_view)).getMenu(), R.id.nav_artMoji);
        assertEquals(ArtMojiActivity.class.getName(), target(open));
        ArtMojiActivity art = Robolectric.buildActivity(ArtMojiActivity.class, open).setup().get();
        RecyclerView grid = art.findViewById(R.id.art_grid);
        // Waits for exactly 6 entries before laying out the grid and reading its children.
        Support.until("artmoji", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        Themes.laidOut(grid);
        // Tapping the whole row, not a button inside it, copies that entry's text.
        Themes.tap(grid.getChildAt(3));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("\u0295\u2022\u1d25\u2022\u0294", cm.getPrimaryClip().getItemAt(0).getText().toString());
        Themes.tap(grid.getChildAt(0).findViewById(R.id.art_share));
        // The share button wraps an ACTION_SEND Intent in a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
