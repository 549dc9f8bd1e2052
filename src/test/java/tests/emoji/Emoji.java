package tests.emoji;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.karumi.dexter.DexterActivity;
import com.telrotro.staticData.Data;

import java.io.File;

import org.robolectric.Robolectric;

import tests.Support;

/** Test plumbing of the emoji tests: their start-up, Dexter's permission screen, the creations folder. */
final class Emoji {
    private Emoji() {
    }

    static Application setUp() {
        Application app = Support.startServer();
        Support.grant(Manifest.permission.CAMERA);
        // Run before the path is set below, so that assignment is the one this test uses.
        Data.checkAPILevel();
        // Data computes its paths once per JVM; point them at this test's app folder
        Data.file_path_without = app.getExternalFilesDir(null) + "/Android/data/.TelroTro Data";
        Support.forgetFileProviders();
        return app;
    }

    /** Dexter asks through its own transparent activity: run it when the app started it. */
    static Intent runDexter() {
        Intent next = Support.next();
        // Only an intent aimed at Dexter's screen is run here; any other next intent goes back to
        // the caller untouched.
        if (next != null && DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(DexterActivity.class, next).setup();
            Support.idle();
            // Once the permission screen has run, the activity the app starts afterwards is what
            // the caller gets.
            return Support.next();
        }
        return next;
    }

    /** A user's tap, two seconds after the last one (these screens ignore quicker taps, longer ago than Support.tap's). */
    static void tap(View view) {
        // 2100 ms is just over the two seconds, so the screen never drops the tap as too quick.
        Support.idleFor(2100);
        view.performClick();
        Support.idle();
    }

    /**
     * The folder the maker saves its PNGs in. Tests delete it first, then list it to find the
     * saved file.
     */
    static File creations(Application app) {
        return new File(Data.file_path_without + "/" + app.getString(stylish.emoji.fonts.keyboard.vn.R.string.function_name) + "/MyCreationActivity");
    }
}
