package tests.emoji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.karumi.dexter.DexterActivity;
import com.telrotro.staticData.Data;

import contentserver.ContentServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test plumbing: server, permissions, Dexter's permission screen, waiting on the main looper. */
final class Emoji {
    private Emoji() {
    }

    static Application setUp() {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        Data.checkAPILevel();
        // Data computes its paths once per JVM; point them at this test's app folder
        Data.file_path_without = app.getExternalFilesDir(null) + "/Android/data/.TelroTro Data";
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        return app;
    }

    /** Dexter asks through its own transparent activity: run it when the app started it. */
    static Intent runDexter(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(DexterActivity.class, next).setup();
            idle();
            return shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** A user's tap, two seconds after the last one (the screens ignore quicker taps). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        view.performClick();
        idle();
    }

    static File creations(Application app) {
        return new File(Data.file_path_without + "/" + app.getString(stylish.emoji.fonts.keyboard.vn.R.string.function_name) + "/MyCreationActivity");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
