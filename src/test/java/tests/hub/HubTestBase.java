package tests.hub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.SplashScreenActivity;
import com.telrotro.preference.PreferenceKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import tests.Support;

/** Starts the app the way a user does: the launcher intent to SplashScreenActivity, then the hub it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class HubTestBase {
    /**
     * The IME's service class. keyboard() registers it under the app's own package.
     */
    protected static final String IME = "com.telrotro.service.SimpleIME";
    protected Application app;
    private ActivityController<ListOnlineThemeActivity> hub;

    @Before
    public void startServerAndRunTasksInline() {
        app = Support.startServerRunningTasksInline();
    }

    /** Launches the app from the launcher; returns the intent the splash screen starts. */
    protected Intent launchApp() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        idle();
        // The splash screen's outgoing intent. openHub passes it to the hub, so the hub starts
        // with the extras the splash gives it.
        return next();
    }

    protected ListOnlineThemeActivity openHub() {
        closeHub(); // a hub the test opened before is left, as the user backs out of it
        hub = Robolectric.buildActivity(ListOnlineThemeActivity.class, launchApp()).setup();
        idle();
        // Drops what the hub started during setup, so a test's next() returns only what the test
        // itself triggered.
        shadowOf(app).clearNextStartedActivities();
        return hub.get();
    }

    /** A test's hub is closed: left open, it would still be laid out, over the app statics the next test resets. */
    @After
    public void closeHub() {
        // Null if this test never called openHub. Hubs a test builds directly are not tracked here
        // and are not closed.
        if (hub != null) {
            hub.close();
        }
    }

    protected void idle() {
        Support.idle();
    }

    /** Clicks as a user taps later on (see Support.click). */
    protected Intent click(View view) {
        return Support.click(view);
    }

    protected Intent select(Menu menu, int itemId) {
        return Support.select(menu, itemId);
    }

    protected Intent next() {
        return Support.next();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
    }

    /** The system state after the user enabled (and optionally selected) the keyboard in Settings. */
    protected void keyboard(boolean enabled, boolean selected) {
        // The IME's id is derived from the package and class. DEFAULT_INPUT_METHOD is set to this
        // id when the keyboard counts as selected.
        InputMethodInfo imi = new InputMethodInfo(app.getPackageName(), IME, "Font Keyboard", null);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(enabled ? Collections.singletonList(imi) : Collections.emptyList());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                selected ? imi.getId() : "com.example.ime/.OtherKeyboard");
    }

    protected static String target(Intent intent) {
        // Null for implicit intents such as views of a URI or shares, which name no component.
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
