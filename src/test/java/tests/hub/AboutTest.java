/*
 * Checks the About screen reached from the hub drawer and the hub's rating prompt. The About test
 * reads the version and name labels, then taps each row and checks the intent or toast it
 * produces. The rating test counts hub launches and expects the prompt only on the third.
 */
package tests.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.telrotro.activity.AboutUsActivity;
import com.telrotro.activity.ListOnlineThemeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

public class AboutTest extends HubTestBase {

    /** A MaterialRippleLayout row passes the tap to its only child. */
    private Intent tapRow(AboutUsActivity about, int rowId) {
        return click(Support.unripple(about.findViewById(rowId)));
    }

    @Test
    public void aboutShowsVersionAndOpensPrivacyContactShareAndRate() {
        ListOnlineThemeActivity hub = openHub();
        // select on the nav_about item returns the intent the hub starts, and the About activity
        // is built directly from it.
        Intent open = select(((NavigationView) hub.findViewById(R.id.nav_view)).getMenu(), R.id.nav_about);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, open).setup().get();

        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.app_name)).getText().toString());
        // The privacy row opens the URL held in the privacy_policy string resource.
        assertEquals(about.getString(R.string.privacy_policy), tapRow(about, R.id.privacy_lyout).getDataString());
        assertEquals("mailto:contact@mail.example", tapRow(about, R.id.contact_layout).getDataString());
        Intent share = tapRow(about, R.id.sharefriend_layout);
        // The share row wraps an ACTION_SEND intent inside a chooser, so the action is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("market://details?id=" + about.getPackageName(), tapRow(about, R.id.rate_lyout).getDataString());

        tapRow(about, R.id.update_lyout);
        // The update row only shows a toast and starts nothing.
        assertEquals("No Update Avaiable", ShadowToast.getTextOfLatestToast());

        tapRow(about, R.id.back_rel_layout);
        assertTrue(about.isFinishing());
    }

    @Test
    public void everyThirdHubOpenAsksForARatingAndFallsBackToTheAppsOwnDialog() {
        Intent hubIntent = launchApp();
        Robolectric.buildActivity(ListOnlineThemeActivity.class, hubIntent).setup();
        Robolectric.buildActivity(ListOnlineThemeActivity.class, hubIntent).setup();
        idle();
        // Two launches with the same intent show no rating dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        ListOnlineThemeActivity third = Robolectric.buildActivity(ListOnlineThemeActivity.class, hubIntent).setup().get();
        idle();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us 5 Star", shadowOf(rate).getTitle().toString());
        // Clearing the intents queued by the three launches makes next() return the one started by
        // the positive button.
        shadowOf(app).clearNextStartedActivities();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + third.getPackageName(), next().getDataString());
    }
}
