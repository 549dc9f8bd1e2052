package tests.themes;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;

import com.telrotro.staticData.Data;

import tests.Support;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Test plumbing of the theme/font tests: taps, Dexter's permission screen, themes and storage. */
final class Themes {
    private Themes() {
    }

    /**
     * A user's tap a moment after the last one (the screens ignore quick repeats): later than Support.tap, and the
     * looper runs on for half a second after it (the tests read effects the screens post with a delay).
     */
    static void tap(View view) {
        Support.idleFor(1000);
        Support.unripple(view).performClick();
        Support.idleFor(500);
    }

    /** Dexter asks through its own transparent activity: run it when the app started it; returns the next other intent. */
    static Intent runDexter() {
        Intent next = Support.next();
        if (next != null && DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
            // Running Dexter's activity lets it deliver the permission result to the app.
            Robolectric.buildActivity(DexterActivity.class, next).setup();
            Support.idleFor(100);
            next = Support.next();
        }
        return next;
    }

    static void laidOut(RecyclerView rv) {
        // Exact 1080 by 4000 bounds, so enough rows are created for getChildAt to reach them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /** Taps the positive button of the dialog on screen (its click arrives through the main looper). */
    static void confirm() {
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        Support.idleFor(100);
    }

    /** A theme as the store's zip unpacks it (copied from the content server's folder). */
    static void installTheme(String name, String downloadPath) throws IOException {
        File src = new File("stubs/server/api-host.example/TelroTro/Themes/" + name + "/" + name);
        copy(src, new File(downloadPath + name));
    }

    /**
     * The app's data folders as a new process computes them: staticData.Data sets its paths once per JVM from the
     * files dir of the test that loaded it, and Robolectric deletes that dir afterwards; point them at this test's dir.
     */
    static void storage() throws IllegalAccessException {
        Data.checkAPILevel(); // the paths the splash screen picks on SDK 35 (a sandbox's first test saw the others)
        String now = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
        // Example: "/tmp/robolectric-7/external-files" gives root "/tmp/robolectric-7".
        String root = now.substring(0, now.indexOf("/external-")); // this test's sandbox folder
        for (java.lang.reflect.Field f : Data.class.getFields()) {
            Object v = java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == String.class ? f.get(null) : null;
            // Only paths under some Robolectric sandbox's external folder are moved; other statics
            // stay.
            if (v != null && ((String) v).contains("/robolectric-") && ((String) v).contains("/external-")) {
                // Keeps the part from "/external-" on and puts this test's sandbox in front.
                f.set(null, root + ((String) v).substring(((String) v).indexOf("/external-")));
            }
        }
        new File(Data.file_path).mkdirs();
        new File(Data.Theme_Download_Path).mkdirs();
    }

    /** Storage as a fresh install has it (the app's paths are statics, kept between tests of one JVM). */
    static void wipe(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles returns null for a missing folder, which counts as already empty.
        for (File f : files == null ? new File[0] : files) Support.delete(f);
    }

    private static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            dst.mkdirs();
            for (File f : src.listFiles()) {
                copy(f, new File(dst, f.getName()));
            }
        } else {
            Files.copy(src.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
