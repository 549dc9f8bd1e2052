package android.support.v4.app;

/**
 * Stand-in for the old support library's FragmentActivity, which Glide 3.8.0 (served) names in its overloads and
 * instanceof checks. The app uses AndroidX, so no object is ever of this type; it exists so that Glide compiles
 * against and loads without the support library.
 */
public class FragmentActivity extends android.app.Activity {
    public FragmentManager getSupportFragmentManager() {
        throw new UnsupportedOperationException("support library not present");
    }
}
