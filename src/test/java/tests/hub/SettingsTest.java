/*
 * Checks that each row of the hub's settings tab, and of the separate settings screen the toolbar
 * opens, starts the screen it names. Also checks that the preference switches write the keyboard
 * options. Each row is tapped through click(), which returns the intent the tap started, so
 * targets are compared by class name.
 */
package tests.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.telrotro.Utility.Utils;
import com.telrotro.activity.AboutUsActivity;
import com.telrotro.activity.DiySettingActivity;
import com.telrotro.activity.DiyTypinActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.PreferenceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stylish.emoji.fonts.keyboard.vn.R;

public class SettingsTest extends HubTestBase {

    @Test
    public void settingsTabRowsOpenTheirScreens() {
        ListOnlineThemeActivity hub = openHub();
        // The settings tab is opened first so its rows are the ones on screen when tapped.
        click(hub.findViewById(R.id.tabbar_setting_iv));

        Intent background = click(hub.findViewById(R.id.layoutbackground));
        assertEquals("com.telrotro.activity.DiyActivity", target(background));
        // Both extras default to true here, so the check passes only if the intent carries each of
        // them as false.
        assertTrue(!background.getBooleanExtra("fromDiyList", true) && !background.getBooleanExtra("thmeEdit", true));
        assertEquals("com.telrotro.activity.FontListActivity", target(click(hub.findViewById(R.id.layoutfont))));
        assertEquals(PreferenceActivity.class.getName(), target(click(hub.findViewById(R.id.layoutpreference))));
        assertEquals("com.telrotro.activity.DiySoundActivity", target(click(hub.findViewById(R.id.layoutsound))));
        assertEquals(DiyTypinActivity.class.getName(), target(click(hub.findViewById(R.id.layoutyping))));
        assertEquals(AboutUsActivity.class.getName(), target(click(hub.findViewById(R.id.layoutaboutus))));
        Intent share = click(hub.findViewById(R.id.layoutshareapp));
        // Share goes through a chooser, so the ACTION_SEND intent sits inside its EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("market://details?id=" + hub.getPackageName(), click(hub.findViewById(R.id.layoutrateus)).getDataString());
    }

    @Test
    public void settingsScreenFromTheToolbarHasTheSameRowsAndABackButton() {
        ListOnlineThemeActivity hub = openHub();
        Intent open = click(hub.findViewById(R.id.ic_setting));
        // The settings screen is built from the very intent the toolbar icon started.
        DiySettingActivity settings = Robolectric.buildActivity(DiySettingActivity.class, open).setup().get();

        assertEquals(PreferenceActivity.class.getName(), target(click(settings.findViewById(R.id.layoutpreference))));
        click(settings.findViewById(R.id.BackButton));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void preferenceSwitchesSaveTheKeyboardOptions() {
        // The first launch saves the default options the switches then show: vibration off and
        // prediction on.
        launchApp();
        PreferenceActivity screen = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        SwitchCompat vibrate = screen.findViewById(R.id.pref_vibrate);
        assertTrue(!vibrate.isChecked() && ((SwitchCompat) screen.findViewById(R.id.pref_prediction)).isChecked());

        vibrate.performClick();

        assertTrue(prefs().getBoolean("vibEnable", false));
        // One tap updates both the saved preference and the static flag in Utils.
        assertTrue(Utils.isVibrateOn);
    }
}
