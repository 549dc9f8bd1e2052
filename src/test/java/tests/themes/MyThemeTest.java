/*
 * Robolectric tests for the hub's "theme" tab, where the built-in, downloaded and DIY themes are
 * listed, applied, edited, shared and deleted. Before each test, setup writes a downloaded theme
 * named Ocean and a DIY theme named MyDiy to storage, opens the hub and waits until the theme grid
 * shows two entries. The hub controller is kept in a field so a test can pause and resume it
 * around another activity. Tapping a theme card opens an options dialog, and option() taps one of
 * its buttons. After an apply, the tests advance the clock before they read the saved preferences
 * and the next started activity.
 */
package tests.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Fragment.GifBackgroundThemeFragment;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.activity.DiyActivity;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;
import tests.hub.HubTestBase;

/** Bottom "theme" tab: the built-in, downloaded and DIY themes; apply, edit, share, delete. */
public class MyThemeTest extends HubTestBase {
    private Fragment myThemes;
    /**
     * Kept as a controller, not just the activity, so a test can pause, stop, restart and resume
     * the hub.
     */
    private ActivityController<ListOnlineThemeActivity> hub;

    @Before
    public void themesOnStorage() throws Exception {
        Themes.storage();
        keyboard(true, true);
        // The hub starts activities while it opens. Clearing them means next() returns only the
        // activities started by the test.
        hub = Robolectric.buildActivity(ListOnlineThemeActivity.class, launchApp()).setup(); // kept: it pauses and resumes
        shadowOf(app).clearNextStartedActivities();
        Themes.wipe(Data.Theme_Download_Path);
        Themes.wipe(Data.DiyDefaultTheme);
        // Wiping both directories first makes the grid count exact: one built-in theme plus Ocean
        // gives the 2 checked below.
        Themes.installTheme("Ocean", Data.Theme_Download_Path);
        File diy = new File(Data.DiyDefaultTheme + "MyDiy");
        new File(diy, "Key").mkdirs();
        // The image files are created empty because only their presence is needed for MyDiy to be
        // listed.
        for (String f : new String[]{"DiyPreview.jpg", "DiyBg.jpg", "DiyResize.jpg"}) new File(diy, f).createNewFile();
        // The config gives every setting the DIY loader reads. An empty font_path and empty GIF
        // fields mean MyDiy has no font and no GIF.
        Files.write(new File(diy, "config.json").toPath(), ("{\"pkg_name\":\"mydiy\",\"text_color\":-1,\"hint_color\":-1,\"live_preview_color\":-1,"
                + "\"font_path\":\"\",\"keyboard_gif_bigPreview\":\"\",\"keyboard_gif_smallPreview\":\"\",\"gif_bg_image\":\"\",\"isPreviewColorChange\":false,"
                + "\"menu_color_check_save\":false,\"text_shadow\":false,\"menu_color_final\":-1,\"text_shadow_value\":0,\"KeyTrans\":255,\"selectedSountID\":0,"
                + "\"suggestiontextsize\":50,\"textsize\":14,\"prevEnable\":true,\"keyboardHeight\":250}").getBytes());
        Themes.tap(hub.get().findViewById(R.id.tabbar_theme_iv));
        myThemes = hub.get().getSupportFragmentManager().getPrimaryNavigationFragment();
        GridView grid = myThemes.getView().findViewById(R.id.defaulttheme_gridView);
        // Position 0 is the built-in asset theme and position 1 is Ocean.
        Support.until("my themes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
    }

    /**
     * Gets a fresh view from the adapter with no recycled view, so taps work without the grid
     * being laid out.
     */
    private View row(int position) {
        GridView grid = myThemes.getView().findViewById(R.id.defaulttheme_gridView);
        return grid.getAdapter().getView(position, null, grid);
    }

    private void option(int id) {
        // Uses the most recent dialog, which is the options dialog that the last card tap opened.
        Dialog d = ShadowAlertDialog.getLatestDialog();
        Themes.tap(d.findViewById(id));
    }

    @Test
    public void builtInAndDownloadedThemesAreApplied() {
        Themes.tap(row(1).findViewById(R.id.cardviewTheme)); // Ocean, downloaded from the store
        option(R.id.theme_option_apply);
        Support.idleFor(1500);
        String dir = Data.Theme_Download_Path + "Ocean";
        // The keyboard background path must now point inside Ocean's download directory.
        assertTrue(PreferenceManager.getStringData(app, "keyboard_bg_path").startsWith(dir));
        assertEquals("Ocean", ThemePrefrenceManager.getCurrantTheme(app).themeName);
        assertEquals(KeyboardOpenTestActivity.class.getName(), target(next()));

        Themes.tap(row(0).findViewById(R.id.cardviewTheme)); // the built-in asset theme
        option(R.id.theme_option_apply);
        Support.idleFor(1500);
        // Applying the built-in theme moves the background path out of Ocean's directory.
        assertFalse(PreferenceManager.getStringData(app, "keyboard_bg_path").startsWith(dir));
        assertEquals(KeyboardOpenTestActivity.class.getName(), target(next()));
    }

    @Test
    public void downloadedThemeIsEditedSharedAndDeleted() {
        Themes.tap(row(1).findViewById(R.id.cardviewTheme));
        option(R.id.theme_option_edit);
        Intent edit = next();
        assertEquals("com.telrotro.activity.DiyActivity", target(edit));
        // Editing a downloaded theme sends fromTheme "sdcard" and sets thmeEdit to true.
        assertEquals("sdcard", edit.getStringExtra("fromTheme"));
        assertTrue(edit.getBooleanExtra("thmeEdit", false));

        Themes.tap(row(0).findViewById(R.id.cardviewTheme)); // share: the built-in theme (the code shares only that kind)
        option(R.id.theme_option_share);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the app's own store id, built from the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        Themes.tap(row(1).findViewById(R.id.cardviewTheme)); // the current theme is deleted: back to the default
        option(R.id.theme_option_apply);
        Support.idleFor(1500);
        // Ocean is applied first so that the delete below removes the current theme.
        assertTrue(PreferenceManager.getBooleanData(app, "onlineThemeSelected"));
        Themes.tap(row(1).findViewById(R.id.cardviewTheme));
        option(R.id.theme_option_delete);
        Themes.confirm();
        Support.idleFor(500);
        assertFalse(new File(Data.Theme_Download_Path + "Ocean").exists());
        // Deleting the current theme removes its directory and clears the online-theme flag and
        // the stored menu icon.
        assertFalse(PreferenceManager.getBooleanData(app, "onlineThemeSelected"));
        assertEquals("", PreferenceManager.getStringData(app, "ic_menu"));
    }

    @Test
    public void keyboardEnabledButNotSelectedAsksToSwitch() {
        // Enabled but not selected: tapping a card shows the switch prompt instead of the options
        // dialog, and nothing is applied.
        keyboard(true, false);
        Themes.tap(row(1).findViewById(R.id.cardviewTheme));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Switch Font Keyboard"));
        assertFalse(PreferenceManager.getStringData(app, "keyboard_bg_path").contains("Ocean"));
    }

    @Test
    public void customizeButtonOpensTheThemeStore() {
        Themes.tap(myThemes.getView().findViewById(R.id.imgcustomize_layout_click));
        // The customize button swaps the primary navigation fragment for the theme store.
        assertEquals("ThemeStoreFragment", myThemes.getActivity().getSupportFragmentManager().getPrimaryNavigationFragment().getClass().getSimpleName());
    }

    @Test
    public void diyThemeIsListedAppliedAndEdited() {
        RecyclerView diy = myThemes.getView().findViewById(R.id.diy_customRecyler);
        // MyDiy is the only DIY theme created by setup.
        assertEquals(1, diy.getAdapter().getItemCount());
        Themes.laidOut(diy);
        Themes.tap(diy.getChildAt(0).findViewById(R.id.cardviewTheme));
        option(R.id.theme_option_edit);
        Intent edit = next();
        assertEquals("diy", edit.getStringExtra("fromTheme"));
        // keyPath points to the Key folder inside the theme's own directory.
        assertEquals(Data.DiyDefaultTheme + "MyDiy/Key", edit.getStringExtra("keyPath"));

        Themes.tap(diy.getChildAt(0).findViewById(R.id.cardviewTheme));
        option(R.id.theme_option_apply);
        Support.idleFor(1500);
        assertEquals("MyDiy", ThemePrefrenceManager.getCurrantTheme(app).themeName);
        assertEquals(KeyboardOpenTestActivity.class.getName(), target(next()));
    }

    @Test
    public void diyThemeWithAGifBackgroundAndNoKeyPackOpensAppliesAndDrawsTheDefaultKeys() {
        // Removes MyDiy so the only DIY theme listed later is the one this editor saves.
        Themes.wipe(Data.DiyDefaultTheme);
        DiyActivity editor = Robolectric.buildActivity(DiyActivity.class, click(hub.get().findViewById(R.id.float_diy))).setup().get();
        // The hub is paused and stopped as if the editor covered it. Its restart and resume below
        // are what reload the DIY list.
        hub.pause().stop();
        editor.findViewById(R.id.diy_tab_gif).performClick();
        RecyclerView gifs = editor.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GifBackgroundThemeFragment)
                .findFirst().get().getView().findViewById(R.id.gridView1);
        Support.until("GIF list", () -> gifs.getAdapter() != null && gifs.getAdapter().getItemCount() > 1);
        Themes.laidOut(gifs);
        gifs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gif_imageView1).performClick();
        // Data.diyGfSelected is a static flag that is set once the chosen GIF is in place. Saving
        // before that would store a theme without it.
        Support.until("GIF chosen", () -> Data.diyGfSelected);
        editor.findViewById(R.id.diy_save).performClick(); // no key pack chosen
        hub.restart().resume();
        RecyclerView diy = myThemes.getView().findViewById(R.id.diy_customRecyler);
        Support.until("saved theme listed", () -> diy.getAdapter().getItemCount() == 1);
        Themes.laidOut(diy);
        Themes.tap(diy.getChildAt(0).findViewById(R.id.cardviewTheme));
        option(R.id.theme_option_apply);
        Support.idleFor(1500);
        // With a GIF background, the stored background path ends in ".gif".
        assertTrue(PreferenceManager.getStringData(app, "keyboard_bg_path").endsWith(".gif"));
        EditText field = Robolectric.buildActivity(KeyboardOpenTestActivity.class, next()).setup().get().findViewById(R.id.edt_test);
        // Opens the keyboard service on the test screen's field so that it draws its keys with the
        // applied theme.
        Support.openKeyboard(Robolectric.buildService(SimpleIME.class).create().get(), field);
        // Keys are tagged with their character code, here (int) 'a', which is 97. With no key pack
        // saved, the key background must still be a drawn bitmap.
        assertTrue(((TextView) SimpleIME.kv.findViewWithTag((int) 'a')).getBackground().getCurrent() instanceof BitmapDrawable);
    }
}
