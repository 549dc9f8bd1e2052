package tests.diy;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.telrotro.activity.DiyActivity;

import org.robolectric.Robolectric;

import tests.Support;

/** Test plumbing: the content server, permissions, the DIY editor started as the hub starts it (waiting: tests.Support). */
final class Diy {
    private Diy() {
    }

    static Application grant() {
        Support.startServer();
        // Also starts the content server. Only the camera permission is granted.
        return Support.grant(Manifest.permission.CAMERA);
    }

    /** As ListOnlineThemeActivity.createThemeClick() starts it. */
    static DiyActivity start() {
        Intent intent = new Intent(grant(), DiyActivity.class);
        // The extra keys are spelled exactly as the editor reads them.
        intent.putExtra("thmeEdit", false);
        intent.putExtra("fromDiyList", false);
        return Robolectric.buildActivity(DiyActivity.class, intent).setup().get();
    }

    /** Lays a view out at a phone size, so lists and recyclers create their rows. */
    static void layout(View v) {
        // Measures exactly 1080 x 1920 px, so RecyclerViews and ListViews create rows that tests
        // can find and click.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        Support.idle();
    }

    /** Data's paths are computed once per class loader, so saved themes of earlier tests would still be there. */
    static void deleteThemes() {
        // A missing themes folder gives null here, and nothing is deleted.
        java.io.File[] themes = new java.io.File(com.telrotro.staticData.Data.DiyDefaultTheme).listFiles();
        for (java.io.File theme : themes == null ? new java.io.File[0] : themes) {
            Support.delete(theme);
        }
    }

    /** The view of the editor page of the given class (the ViewPager keeps all five pages). */
    static View page(DiyActivity activity, Class<?> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages whose view does not exist yet are skipped; the first matching page that has a
            // view wins.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
