package tests;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.service.SimpleIME;

import contentserver.ContentServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test plumbing shared by the test folders: the content server, permissions, taps, waiting on the main looper. */
public final class Support {
    private Support() {
    }

    /** Starts the content server; it may still be handing port 80 over from another test JVM: waits until it answers. */
    public static Application startServer() {
        ContentServer.start();
        // At most 100 tries, 100 ms apart, so about 10 s of sleeping. If it never answers, the
        // loop ends without failing.
        for (int i = 0; i < 100; i++) {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                        new java.net.URL("http://api-host.example//TelroTro/getFontEffect.php").openConnection();
                // Only a 200 means ready; any other status or an IOException is followed by
                // another try.
                if (c.getResponseCode() == 200) {
                    break;
                }
            } catch (java.io.IOException ignored) {
            }
            sleep(100);
        }
        return RuntimeEnvironment.getApplication();
    }

    /** startServer(), and the app's AsyncTasks run at once, one after another. */
    public static Application startServerRunningTasksInline() {
        Application app = startServer();
        // AsyncTask work then runs on the calling thread as soon as it is executed, so no waiting
        // is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return app;
    }

    /** Grants the given permissions, as the user allows them (never storage: SDK 35 never grants it); returns the app. */
    public static Application grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        return app;
    }

    /** FileProvider caches its path strategies per authority; forget those of an earlier test's files folder. */
    public static void forgetFileProviders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Opens the keyboard on the field, as the system does when the field takes focus. */
    public static void openKeyboard(SimpleIME ime, EditText field) {
        EditorInfo info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.setInputView(ime.onCreateInputView());
        ime.onStartInputView(info, false);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void until(String what, BooleanSupplier condition) {
        // The 20 s deadline is wall-clock time, not the main looper's clock, which idleFor moves
        // forward.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // idleFor runs the callbacks posted to the paused main looper, and the real sleep
            // gives background download threads time to finish.
            idleFor(50);
            sleep(20);
        }
        // Runs whatever the last callback posted, so the screen reflects the condition that was
        // just met.
        idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of quietly shortening the wait.
            throw new AssertionError(e);
        }
    }

    /** The view a tap on this one reaches: a MaterialRippleLayout hands its clicks to its only child. */
    public static View unripple(View view) {
        return view instanceof MaterialRippleLayout ? ((MaterialRippleLayout) view).getChildView() : view;
    }

    /** A user's tap, a moment after the screen settled. */
    public static void tap(View view) {
        // 400 ms of looper time lets pending delayed posts and animations finish before the tap.
        idleFor(400);
        unripple(view).performClick();
        idle();
    }

    /** Clicks as a user taps later on: the screens ignore taps closer than 0.7-1 s to the last one; returns the intent it started. */
    public static Intent click(View view) {
        // Two seconds is past the 0.7-1 s window, so the screen's tap guard lets this click
        // through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        idle();
        return next();
    }

    /** Chooses a menu (drawer) item, as late as click(); returns the intent it started. */
    public static Intent select(Menu menu, int itemId) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        menu.performIdentifierAction(itemId, 0);
        idle();
        return next();
    }

    public static Intent next() {
        // Takes the intent off the queue: calling it again returns the next one, or null if none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void delete(File f) {
        File[] children = f.listFiles();
        // listFiles gives null for plain files and unreadable folders; both are treated as having
        // no children.
        for (File c : children == null ? new File[0] : children) {
            delete(c);
        }
        // Children are deleted first, so a folder is empty by the time it is deleted. A failed
        // delete is ignored.
        f.delete();
    }
}
