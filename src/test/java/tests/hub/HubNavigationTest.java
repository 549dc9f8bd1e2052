/*
 * Checks the hub screen opened by HubTestBase.openHub. Bottom tabs change the visible primary
 * navigation fragment, top buttons and drawer items start their screens, the store tab's pager
 * holds fonts and themes, and saved or remote flags hide some items. Assertions compare fragment
 * simple names and the target class names of the intents that click and select return, so renaming
 * a fragment or activity breaks them.
 */
package tests.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.telrotro.activity.AboutUsActivity;
import com.telrotro.activity.DiySettingActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

public class HubNavigationTest extends HubTestBase {

    /**
     * Returns the simple class name of the primary navigation fragment, which must also be visible
     * or the assertion fails.
     */
    private static String shown(ListOnlineThemeActivity hub) {
        Fragment f = hub.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(f.isVisible());
        return f.getClass().getSimpleName();
    }

    @Test
    public void bottomTabsShowTheirFragments() {
        ListOnlineThemeActivity hub = openHub();
        assertEquals("MainThemeFragment", shown(hub));

        click(hub.findViewById(R.id.tabbar_theme_iv));
        assertEquals("MyThemeFragment", shown(hub));
        click(hub.findViewById(R.id.tabbar_wallpaper_iv));
        assertEquals("WallpaperFragment", shown(hub));
        click(hub.findViewById(R.id.tabbar_setting_iv));
        assertEquals("DiySettingFragment", shown(hub));
        click(hub.findViewById(R.id.tabbar_store_iv));
        assertEquals("MainThemeFragment", shown(hub));
        // The settings fragment is still found by its tag after switching back, but it is hidden.
        assertFalse(hub.getSupportFragmentManager().findFragmentByTag("DiySettingFragment").isVisible());

        // The font community tab starts an activity instead of showing a fragment.
        Intent create = click(hub.findViewById(R.id.tabbar_Fontcommunity_iv));
        assertEquals("com.telrotro.activity.FontCreateAct", target(create));
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its own size and returns the centre pixel. The
     * view needs a non-zero width and height, since createBitmap rejects zero sizes.
     */
    private static int centre(View icon) {
        Bitmap b = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(b));
        return b.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the icons' real pixels
    public void theOpenTabsIconShowsAndLooksUnlikeTheClosedOnes() {
        ListOnlineThemeActivity hub = openHub();
        View wallpaper = hub.findViewById(R.id.tabbar_wallpaper_iv);
        // The icon counts as loaded once its centre pixel is fully opaque; that pixel is kept as
        // the closed look.
        Support.until("tab icons", () -> Color.alpha(centre(wallpaper)) == 0xff);
        int closed = centre(wallpaper);

        click(wallpaper);
        Support.until("open tab's icon", () -> centre(wallpaper) != closed);
        assertEquals(0xff, Color.alpha(centre(wallpaper)));
        // The open tab's icon must differ both from its own closed look and from the closed
        // settings icon.
        assertNotEquals(centre(wallpaper), centre(hub.findViewById(R.id.tabbar_setting_iv)));
    }

    @Test
    public void storeTabPagesFontsAndThemes() {
        ListOnlineThemeActivity hub = openHub();
        Fragment main = hub.getSupportFragmentManager().findFragmentByTag("MainThemeFragment");
        ViewPager pager = main.getView().findViewById(R.id.viewPager);

        // The store pager has two pages: fonts first, with THEME as the title of page 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("NewFontTabFragment", main.getChildFragmentManager().getFragments().get(0).getClass().getSimpleName());
        pager.setCurrentItem(1);
        assertEquals("THEME", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void topButtonsOpenSettingsAndThemeStore() {
        ListOnlineThemeActivity hub = openHub();

        assertEquals(DiySettingActivity.class.getName(), target(click(hub.findViewById(R.id.ic_setting))));
        click(Support.unripple(hub.findViewById(R.id.ic_theme_store_layout)));
        assertEquals("ThemeStoreFragment", shown(hub));

        Intent diy = click(hub.findViewById(R.id.float_diy));
        assertEquals("com.telrotro.activity.DiyActivity", target(diy));
        // The default of true makes a missing extra fail, so the DIY button must send thmeEdit as
        // false, which opens the editor to create a new theme.
        assertFalse(diy.getBooleanExtra("thmeEdit", true));
    }

    @Test
    public void hubOpensWithoutTheNoAdsButtonOnceAdsAreRemoved() {
        // The flag is saved before the hub opens, so the no-ads button is hidden from the start.
        PreferenceManager.saveData(app, "is_remove_ads", true);
        assertNotEquals(View.VISIBLE, openHub().findViewById(R.id.ic_no_ads_layout).getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        ListOnlineThemeActivity hub = openHub();
        Menu menu = ((NavigationView) hub.findViewById(R.id.nav_view)).getMenu();
        String[][] expected = {
                {"nav_about", AboutUsActivity.class.getName()},
                {"nav_artMoji", "com.telrotro.activity.ArtMojiActivity"},
                {"nav_diy", "com.telrotro.activity.DiyActivity"},
                {"nav_emojiIcon", "com.telrotro.activity.Nav_ZenneZaActivity"},
                {"nav_create_compose", "com.telrotro.activity.FontCreateAct"},
                {"nav_sticker", "com.telrotro.sticker.StickerActivity"},
                {"nav_toucheffects", "com.telrotro.activity.EffectListActivity"}};
        for (String[] item : expected) {
            // Each id is looked up by name, and a missing name gives 0. The item name doubles as
            // the failure message.
            int id = hub.getResources().getIdentifier(item[0], "id", hub.getPackageName());
            assertEquals(item[0], item[1], target(select(menu, id)));
        }

        assertEquals(hub.getString(R.string.privacy_policy), select(menu, R.id.nav_privacy).getDataString());
        // Share app wraps the send intent, so the send intent is read from EXTRA_INTENT.
        Intent share = select(menu, R.id.nav_shareapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + hub.getPackageName()));
        assertEquals("market://details?id=" + hub.getPackageName(), select(menu, R.id.nav_rateus).getDataString());
        assertTrue(select(menu, R.id.nav_moreapp).getDataString().endsWith("id=ExampleStudio"));

        // Settings in the drawer switches the shown fragment instead of starting an activity.
        select(menu, R.id.nav_setting);
        assertEquals("DiySettingFragment", shown(hub));
        // the effect lists are offered only when remote config switches them on (the touch effects' list is on)
        assertFalse(menu.findItem(R.id.nav_effects).isVisible());
        assertTrue(menu.findItem(R.id.nav_toucheffects).isVisible());
    }
}
