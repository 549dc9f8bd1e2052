/*
 * Checks the hub's keyboard setup guide in three system states, each set by keyboard(enabled,
 * selected) before the hub opens: not enabled, enabled but not the default input method, and both.
 * The guide's steps are read as the hub starts, so the state must be in place before openHub().
 * The first test then changes the state mid-test to see the hub notice the keyboard being enabled.
 */
package tests.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.telrotro.activity.ListOnlineThemeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

public class KeyboardGuideTest extends HubTestBase {

    @Test
    public void enableStepOpensKeyboardSettingsAndComesBackOnceEnabled() {
        // Neither enabled nor selected, so only step one shows.
        keyboard(false, false);
        ListOnlineThemeActivity hub = openHub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.guide_step_one_ripple_layout).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.guide_step_two_ripple_layout).getVisibility());

        click(hub.findViewById(R.id.guide_step_one_ripple_layout));
        AlertDialog enable = ShadowAlertDialog.getLatestAlertDialog();
        enable.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button of the dialog that step one opens sends the user to the system input
        // method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next().getAction());

        // While the keyboard stays disabled, nothing is started for 600 ms. Once it is enabled, an
        // intent brings the hub back within 250 ms more, with CLEAR_TOP so the hub already in the
        // stack is reused.
        Support.idleFor(600);
        assertEquals(null, next());
        keyboard(true, false);
        Support.idleFor(250);
        Intent back = next();
        assertEquals(ListOnlineThemeActivity.class.getName(), target(back));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void enabledButNotSelectedShowsTheSwitchStepAndDialogOnce() {
        keyboard(true, false);
        ListOnlineThemeActivity hub = openHub();
        assertEquals(View.GONE, hub.findViewById(R.id.guide_step_one_ripple_layout).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.guide_step_two_ripple_layout).getVisibility());

        // The switch dialog appears after the hub gains window focus, which the test sends by
        // hand.
        hub.onWindowFocusChanged(true);
        Support.idleFor(100);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(chooser).getTitle().toString().startsWith("Switch Font Keyboard"));
        // Showing the dialog clears isFirstSetup. That is why a second focus change shows no new
        // dialog: the latest dialog is still the dismissed one.
        assertFalse(prefs().getBoolean("isFirstSetup", true));

        chooser.dismiss();
        hub.onWindowFocusChanged(true);
        Support.idleFor(100);
        assertEquals(chooser, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void enabledAndSelectedHidesTheGuide() {
        keyboard(true, true);
        ListOnlineThemeActivity hub = Robolectric.buildActivity(ListOnlineThemeActivity.class, launchApp()).setup().get();
        hub.onWindowFocusChanged(true);

        assertEquals(View.GONE, hub.findViewById(R.id.relEnabled).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.guide_step_two_ripple_layout).getVisibility());
        // With the keyboard enabled and selected, focus clears isFirstSetupTheme and leaves both
        // the enable block and step two hidden.
        assertFalse(prefs().getBoolean("isFirstSetupTheme", true));
    }
}
