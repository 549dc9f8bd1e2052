/*
 * Checks the store's theme tab end to end under Robolectric. store() opens the hub, moves its
 * inner pager to page 1, waits until the grid holds the expected number of themes and lays the
 * grid out so its cells exist. openThemeFromStore taps one of those cells and returns the intent
 * it started, and download() builds the detail screen from that intent, then drives QUICK DOWNLOAD
 * until the button reads APPLY. Before each test the app's static storage paths are pointed at
 * this test's sandbox and the static list of displayed themes is emptied.
 */
package tests.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.OnlineThemeModel;
import com.google.gson.Gson;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.ThemeStoreDetailActivity;
import com.telrotro.activity.ThemeStoreFragment;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;
import tests.hub.HubTestBase;

/** Store → THEME tab: browse, open a theme, QUICK DOWNLOAD, APPLY behind the keyboard gate. */
public class ThemeStoreTest extends HubTestBase {

    @Before
    public void grant() throws Exception {
        // Must run before anything reads Data's paths, because those statics would otherwise still
        // name an earlier test's deleted sandbox.
        Themes.storage();
        ThemeStoreFragment.displayedThemes = new java.util.ArrayList<>(); // a static list: a new app process starts empty
    }

    /**
     * The expected count is what the store shows after leaving out themes already on disk: five
     * served themes with Neon installed give 4, and with nothing installed give 5. If no
     * ThemeStoreFragment is found, store stays null and the getView call below throws.
     */
    private RecyclerView store(int expected) {
        ListOnlineThemeActivity hub = openHub();
        Fragment main = hub.getSupportFragmentManager().findFragmentByTag("MainThemeFragment");
        ((ViewPager) main.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // Lets the pager attach its child fragment before the loop searches the child fragment
        // manager for it.
        idle();
        Fragment store = null;
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof ThemeStoreFragment) store = f;
        }
        RecyclerView grid = store.getView().findViewById(R.id.gridView1);
        // The adapter and its items arrive after the page request completes, so this polls rather
        // than reading the count once.
        Support.until("theme page", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == expected);
        // Without an explicit measure and layout the grid has no child views, and getChildAt in
        // the callers would return null.
        Themes.laidOut(grid);
        return grid;
    }

    /**
     * Calls store(5), so it relies on the caller having wiped the download folder first. Index is
     * the cell's position among the laid-out children.
     */
    private Intent openThemeFromStore(int index) {
        Themes.tap(store(5).getChildAt(index).findViewById(R.id.mView));
        return next();
    }

    /**
     * Installing Neon removes it from the list, so Galaxy, which sits at index 1 in the full list,
     * becomes the first cell.
     */
    @Test
    public void storeSkipsDownloadedThemesAndRefreshes() throws Exception {
        Themes.wipe(Data.Theme_Download_Path);
        Themes.installTheme("Neon", Data.Theme_Download_Path);
        RecyclerView grid = store(4);
        assertEquals("Galaxy", ((TextView) grid.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) grid.getParent();
        // The listener field is private, so calling onRefresh directly replaces the gesture
        // without animating the spinner.
        java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener"); // the user's pull-down gesture
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        RecyclerView again = ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) grid.getParent()).findViewById(R.id.gridView1);
        // Still 4 after the refresh, so the reloaded page filters out the installed theme again.
        Support.until("refreshed page", () -> again.getAdapter().getItemCount() == 4);
    }

    /**
     * The button must read QUICK DOWNLOAD on entry, which holds only if the theme is not yet on
     * disk. runDexter completes the permission screen the tap may start, and the test then waits
     * until the label turns to APPLY.
     */
    private ThemeStoreDetailActivity download(Intent open) {
        ThemeStoreDetailActivity detail = Robolectric.buildActivity(ThemeStoreDetailActivity.class, open).setup().get();
        TextView button = detail.findViewById(R.id.button_downloaddir);
        assertEquals("QUICK DOWNLOAD", button.getText().toString());
        Themes.tap(detail.findViewById(R.id.ripple_download_diract));
        Themes.runDexter();
        Support.until("download", () -> "APPLY".equals(button.getText().toString()));
        return detail;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a device's decoders: a theme file the keyboard can't load fails here
    public void downloadedThemeIsAppliedWithTheKeyboardOn() {
        // Emptying the folder makes the store list all five themes, so index 1 is Galaxy.
        Themes.wipe(Data.Theme_Download_Path);
        Intent open = openThemeFromStore(1);
        assertEquals(ThemeStoreDetailActivity.class.getName(), target(open));
        assertEquals("Galaxy", open.getStringExtra("name"));
        assertEquals("Trending", open.getStringExtra("from_flg"));
        ThemeStoreDetailActivity detail = download(open);
        android.widget.GridView more = detail.findViewById(R.id.theme_grid); // "recommended" themes, this one left out
        // The recommended grid fills after a load, so the test waits until it holds exactly one
        // theme before tapping it.
        Support.until("recommended", () -> more.getAdapter() != null && more.getAdapter().getCount() == 1);
        Themes.tap(more.getAdapter().getView(0, null, more).findViewById(R.id.mView));
        assertEquals("Rose", next().getStringExtra("name"));
        String dir = Data.Theme_Download_Path + "Galaxy";
        // The unpacked folder has the theme's files, the zip is gone, and the My Themes refresh
        // flag has been raised.
        assertTrue(new File(dir, "Top_Icons/ic_theme11.webp").exists());
        assertTrue(!new File(dir + ".zip").exists() && Data.isMyThemeRefreshNeeded);

        keyboard(true, true);
        // With the keyboard state set by keyboard(true, true), the same button now applies the
        // theme instead of downloading it.
        Themes.tap(detail.findViewById(R.id.ripple_download_diract));
        Support.idleFor(300);
        assertEquals(dir + "/keyboard_image.webp", PreferenceManager.getStringData(app, "keyboard_bg_path"));
        assertEquals(dir + "/key_presed.png", PreferenceManager.getStringData(app, "key_presed_bitmap"));
        // The stored folder name is the lowercase form of the theme name ("Galaxy" becomes
        // "galaxy"), while the current theme keeps its original case.
        assertEquals("galaxy", PreferenceManager.getStringData(app, "folderName"));
        assertEquals("Galaxy", ThemePrefrenceManager.getCurrantTheme(app).themeName);
        assertEquals("APPLIED", ((TextView) detail.findViewById(R.id.button_downloaddir)).getText().toString());
        Intent test = next();
        assertEquals(KeyboardOpenTestActivity.class.getName(), target(test));
        EditText field = Robolectric.buildActivity(KeyboardOpenTestActivity.class, test).setup().get().findViewById(R.id.edt_test);
        Support.openKeyboard(Robolectric.buildService(SimpleIME.class).create().get(), field);
        // The key is found by its char code used as a tag ('a' is 97). Under native graphics a
        // current drawable here shows that the applied theme's images decoded.
        assertNotNull(((StateListDrawable) SimpleIME.kv.findViewWithTag((int) 'a').getBackground()).getCurrent());
    }

    @Test
    public void applyWithoutTheKeyboardAsksToEnableIt() throws Exception {
        // With Rose already installed, the screen opens with the button reading APPLY.
        keyboard(false, false);
        Themes.installTheme("Rose", Data.Theme_Download_Path);
        // Builds the same extras the store cell sends: name, source tab and the theme model as
        // JSON.
        Intent open = new Intent(app, ThemeStoreDetailActivity.class).putExtra("name", "Rose").putExtra("from_flg", "Trending")
                .putExtra("OnlineThemeModel", new Gson().toJson(new OnlineThemeModel("Rose", "", "30",
                        "http://api-host.example/TelroTro/ThemePreview/rose_small.png", "http://api-host.example/TelroTro/Themes/Rose.zip", "0")));
        ThemeStoreDetailActivity detail = Robolectric.buildActivity(ThemeStoreDetailActivity.class, open).setup().get();
        assertEquals("APPLY", ((TextView) detail.findViewById(R.id.button_downloaddir)).getText().toString());
        Themes.tap(detail.findViewById(R.id.ripple_download_diract)); // finds the theme on storage
        Themes.runDexter();
        // The first tap only locates the files on disk, so the label stays APPLY.
        assertEquals("APPLY", ((TextView) detail.findViewById(R.id.button_downloaddir)).getText().toString());
        Themes.tap(detail.findViewById(R.id.ripple_download_diract));
        // Confirming the dialog sends the user to the system input method settings, because the
        // keyboard is off.
        Themes.confirm();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next().getAction());
        keyboard(true, false); // the user enables it in Settings: the screen polls and comes back to the front
        Support.idleFor(300);
        Intent back = next();
        assertEquals(ThemeStoreDetailActivity.class.getName(), target(back));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // The background path is still empty, so coming back from Settings does not apply the
        // theme by itself.
        assertEquals("", PreferenceManager.getStringData(app, "keyboard_bg_path"));
    }
}
