/*
 * Checks the hub's back-button flow and its word preload. The first back returns from another tab
 * to the store tab, and the next back shows an exit dialog with a star rating plus rate and exit
 * buttons. The preload test clears the static suggestion list, then waits for the LOAD_PREDICTION
 * flag before checking words.
 */
package tests.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fuzzproductions.ratingbar.RatingBar;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.preference.PreferenceKeys;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

public class ExitAndPreloadTest extends HubTestBase {

    @Test
    public void backGoesToTheStoreTabThenAsksBeforeLeaving() {
        ListOnlineThemeActivity hub = openHub();
        click(hub.findViewById(R.id.tabbar_wallpaper_iv));

        // From the wallpaper tab, back switches to the store fragment and keeps the activity open.
        hub.onBackPressed();
        idle();
        assertEquals("MainThemeFragment", hub.getSupportFragmentManager().getPrimaryNavigationFragment().getClass().getSimpleName());
        assertFalse(hub.isFinishing());

        hub.onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        RatingBar stars = exit.findViewById(R.id.ratingBar);
        // A down touch 30% of the way across the bar picks a rating, which swaps the emoji image
        // shown in the dialog.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.3f, 1, 0));
        assertEquals(R.drawable.emoji_2, shadowOf(((ImageView) exit.findViewById(R.id.emoji_lay)).getDrawable()).getCreatedFromResId());
        exit.findViewById(R.id.button_rate).performClick();
        idle();
        // Rate dismisses the dialog and opens the store page for this package.
        assertFalse(exit.isShowing());
        assertEquals("market://details?id=" + hub.getPackageName(), next().getDataString());

        // A further back shows the dialog again, and exit finishes the hub.
        hub.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_exit).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void wordPreloadFillsTheDictionaryFromWordsTxtOnce() throws Exception {
        // Clearing first means the words checked below can only come from this launch's load.
        Utils.SuggestionWords.clear();
        openHub();
        // the dictionary loads on its own thread, then the bigram list is read
        Support.until("word preload", () -> prefs().getBoolean(PreferenceKeys.LOAD_PREDICTION, false));

        assertTrue(Utils.SuggestionWords.contains("good"));
        assertTrue(Utils.SuggestionWords.contains("ok"));
        assertTrue(prefs().getBoolean(PreferenceKeys.LOAD_PREDICTION, false));
    }
}
