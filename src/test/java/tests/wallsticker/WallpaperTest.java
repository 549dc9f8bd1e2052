/*
 * Covers the hub's wallpaper tab and the full-screen viewer. openHubWallpapers builds the hub and
 * taps its bottom wallpaper tab. openTab then moves the category pager to a given index and waits
 * for that category's grid, which grid() finds by the child fragment's private TabName.
 * openFullScreenAt taps a grid cell and builds WallpaperFullScreenActivity from the intent it
 * started, and chosen() runs an action and unwraps the chooser intent it sends. setUp resets the
 * static category list and the static category position and title in allURL, which the full-screen
 * screen also reads.
 */
package tests.wallsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrotro.Fragment.WallpaperDynamicFragment;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.WallpaperFullScreenActivity;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.telrotro.view.CustomTextViewMainTitle;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** The hub's wallpaper tab (WallpaperFragment) and the full-screen pager's three actions. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private Application app;

    @Before
    public void setUp() {
        app = Support.startServerRunningTasksInline();
        // Reset because these statics persist between tests in one JVM and would feed an earlier
        // test's categories into this one.
        Data.arrayItemCategory = new ArrayList<>();
        Support.forgetFileProviders();
        allURL.CATEGORY_POSITION = 0;
        allURL.CATEGORY_TITLE = "";
    }

    /** The hub as the splash screen starts it, with its bottom "wallpaper" tab tapped. */
    private ListOnlineThemeActivity openHubWallpapers() {
        ListOnlineThemeActivity hub = Robolectric.buildActivity(ListOnlineThemeActivity.class,
                new Intent(app, ListOnlineThemeActivity.class).putExtra("fromKbd", false)).setup().get();
        Support.tap(hub.findViewById(R.id.tabbar_wallpaper_iv));
        // Drops whatever the hub started during setup, so the next intent read is the grid's.
        shadowOf(app).clearNextStartedActivities();
        return hub;
    }

    private static View wallpapers(ListOnlineThemeActivity hub) {
        return hub.getSupportFragmentManager().findFragmentByTag("WallpaperFragment").getView();
    }

    /**
     * Returns null until a WallpaperDynamicFragment for this tab has a view, so the waits keep
     * polling instead of failing.
     */
    private static RecyclerView grid(ListOnlineThemeActivity hub, String tab) {
        for (Fragment f : hub.getSupportFragmentManager().findFragmentByTag("WallpaperFragment").getChildFragmentManager().getFragments()) {
            if (f instanceof WallpaperDynamicFragment && tab.equals(ReflectionHelpers.getField(f, "TabName")) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * The index must be the tab's position in the pager: ABSTRACT is 0, ANIMALS is 1 and NATURE is
     * 2.
     */
    private ListOnlineThemeActivity openTab(String tab, int index) {
        ListOnlineThemeActivity activity = openHubWallpapers();
        ViewPager pager = wallpapers(activity).findViewById(R.id.viewpager);
        Support.until("category tabs", () -> pager.getAdapter() != null);
        pager.setCurrentItem(index);
        Support.until("first page of " + tab, () -> grid(activity, tab) != null && grid(activity, tab).getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void categoriesBecomeTabsEachAPagedGrid() {
        ListOnlineThemeActivity activity = openTab("NATURE", 2);
        ViewPager pager = wallpapers(activity).findViewById(R.id.viewpager);
        // One tab per category, and each grid loads 18 items and then grows to 20 after scrolling
        // to position 17.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("ABSTRACT", pager.getAdapter().getPageTitle(0));
        assertEquals("NATURE", pager.getAdapter().getPageTitle(2));
        RecyclerView grid = grid(activity, "NATURE");
        assertEquals(18, grid.getAdapter().getItemCount());
        grid.scrollToPosition(17);
        Support.until("second page", () -> grid.getAdapter().getItemCount() == 20);
    }

    private WallpaperFullScreenActivity openFullScreenAt(int position) {
        ListOnlineThemeActivity activity = openTab("ANIMALS", 1);
        RecyclerView grid = grid(activity, "ANIMALS");
        // Cells exist only after layout, so the test waits for the holder at this position.
        Support.until("cells laid out", () -> grid.findViewHolderForAdapterPosition(position) != null);
        Support.tap(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.font_ripple_lay));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperFullScreenActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperFullScreenActivity.class, next).setup().get();
    }

    @Test
    public void tappedWallpaperOpensFullScreenPagerAtIt() {
        WallpaperFullScreenActivity full = openFullScreenAt(1);
        ViewPager pager = full.findViewById(R.id.pager);
        // The pager holds the category's 4 wallpapers and opens at the tapped position.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The title is the upper-cased category name followed by "WALLPAPERS".
        assertEquals("ANIMALS WALLPAPERS", ((CustomTextViewMainTitle) full.findViewById(R.id.txt_wallpaper)).getText().toString());
    }

    private Intent chosen(WallpaperFullScreenActivity full, int button) {
        Support.tap(full.findViewById(button));
        // peekNextStartedActivity leaves the intent queued, so the get call on the next line can
        // still take it.
        Support.until("download", () -> shadowOf(full).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void setAsDownloadsTheImageAndOffersUseAs() {
        Intent useAs = chosen(openFullScreenAt(1), R.id.button_set_wallpaper);
        assertEquals("android.intent.action.ATTACH_DATA", useAs.getAction());
        assertEquals("stylish.emoji.fonts.keyboard.vn.provider", useAs.getData().getAuthority());
        assertTrue(useAs.getType().startsWith("image/"));
        // The file name joins the category and the position: position 1 in Animals gives
        // Wallpaper_Animals1.jpg.
        assertTrue(new File(app.getExternalFilesDir(null), "Wallpaper_Animals1.jpg").length() > 0);
    }

    @Test
    public void downloadSavesTheFile() {
        WallpaperFullScreenActivity full = openFullScreenAt(2);
        File saved = new File(app.getExternalFilesDir(null), "Wallpaper_Animals2.jpg");
        Support.tap(full.findViewById(R.id.button_download));
        Support.until("saved file", () -> "Wallpaper Download Successfull...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        // The second tap finds the saved file and reports it as already downloaded instead of
        // fetching it again.
        Support.tap(full.findViewById(R.id.button_download));
        assertEquals("Already Downloaded...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheImageThroughTheProvider() {
        Intent send = chosen(openFullScreenAt(0), R.id.action_share);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("stylish.emoji.fonts.keyboard.vn.provider", stream.getAuthority());
        // Position 0 gives Wallpaper_Animals0.jpg, and it is shared through the same provider
        // authority.
        assertTrue(stream.getPath().endsWith("Wallpaper_Animals0.jpg"));
    }

    @Test
    public void offlineShowsRetryWhichLoadsOnceBackOnline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is saved so it can be restored after the test simulates being
        // offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        View wallpapers = wallpapers(openHubWallpapers());
        assertEquals(View.VISIBLE, wallpapers.findViewById(R.id.no_network).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // After the network is back, the retry tap loads the three categories and hides the
        // offline view.
        Support.tap(wallpapers.findViewById(R.id.refresh_layout_click));
        ViewPager pager = wallpapers.findViewById(R.id.viewpager);
        Support.until("category tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(View.GONE, wallpapers.findViewById(R.id.no_network).getVisibility());
    }

    @Test
    public void withoutTheGridListTheFullScreenPagerLoadsTheCategory() {
        // Sets the statics that say which category and position to show, since no grid list is
        // passed in; the pager loads that category itself and opens at position 2.
        allURL.CATEGORY_TITLE = "Abstract";
        allURL.CATEGORY_POSITION = 2;
        WallpaperFullScreenActivity full = Robolectric.buildActivity(WallpaperFullScreenActivity.class,
                new Intent(app, WallpaperFullScreenActivity.class)).setup().get();
        ViewPager pager = full.findViewById(R.id.pager);
        Support.until("category rows", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
