package tests.diy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telrotro.activity.DiyActivity;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test plumbing: the content server, permissions, the DIY editor started as the hub starts it, and waiting. */
final class Diy {
    private Diy() {
    }

    static Application grant() {
        ContentServer.start();
        serverReady();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        return app;
    }

    /** The server may still be handing port 80 over from another test JVM: wait until it answers. */
    private static void serverReady() {
        for (int i = 0; i < 100; i++) {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                        new java.net.URL("http://api-host.example//TelroTro/getFontEffect.php").openConnection();
                if (c.getResponseCode() == 200) {
                    return;
                }
            } catch (java.io.IOException ignored) {
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As ListOnlineThemeActivity.createThemeClick() starts it. */
    static DiyActivity start() {
        Intent intent = new Intent(grant(), DiyActivity.class);
        intent.putExtra("thmeEdit", false);
        intent.putExtra("fromDiyList", false);
        return Robolectric.buildActivity(DiyActivity.class, intent).setup().get();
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out at a phone size, so lists and recyclers create their rows. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Data's paths are computed once per class loader, so saved themes of earlier tests would still be there. */
    static void deleteThemes() {
        java.io.File[] themes = new java.io.File(com.telrotro.staticData.Data.DiyDefaultTheme).listFiles();
        for (java.io.File theme : themes == null ? new java.io.File[0] : themes) {
            delete(theme);
        }
    }

    private static void delete(java.io.File f) {
        java.io.File[] children = f.listFiles();
        for (java.io.File c : children == null ? new java.io.File[0] : children) {
            delete(c);
        }
        f.delete();
    }

    /** The view of the editor page of the given class (the ViewPager keeps all five pages). */
    static View page(DiyActivity activity, Class<?> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
