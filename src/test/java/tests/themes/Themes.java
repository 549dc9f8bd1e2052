package tests.themes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.karumi.dexter.DexterActivity;

import com.telrotro.staticData.Data;

import tests.Support;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Test plumbing of the theme/font tests: taps, waiting for the server, Dexter's permission screen. */
final class Themes {
    private Themes() {
    }

    static void idle(long ms) {
        Support.idleFor(ms);
    }

    /** A user's tap a moment after the last one (the screens ignore quick repeats); a ripple layout hands it to its child. */
    static void tap(View view) {
        idle(1000);
        (view instanceof MaterialRippleLayout ? ((MaterialRippleLayout) view).getChildView() : view).performClick();
        idle(500);
    }

    static void until(String what, BooleanSupplier condition) {
        Support.until(what, condition);
    }

    /** Dexter asks through its own transparent activity: run it when the app started it; returns the next other intent. */
    static Intent runDexter(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(DexterActivity.class, next).setup();
            idle(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    static void laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /** Taps the positive button of the dialog on screen (its click arrives through the main looper). */
    static void confirm() {
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        idle(100);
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
        String now = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
        String root = now.substring(0, now.indexOf("/external-")); // this test's sandbox folder
        for (java.lang.reflect.Field f : Data.class.getFields()) {
            Object v = java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == String.class ? f.get(null) : null;
            if (v != null && ((String) v).contains("/robolectric-") && ((String) v).contains("/external-")) {
                f.set(null, root + ((String) v).substring(((String) v).indexOf("/external-")));
            }
        }
        new File(Data.file_path).mkdirs();
        new File(Data.Theme_Download_Path).mkdirs();
    }

    /** Storage as a fresh install has it (the app's paths are statics, kept between tests of one JVM). */
    static void wipe(String dir) {
        File[] files = new File(dir).listFiles();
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
