package android.support.v4.app;

/** Stand-in for the support library's FragmentManager named by Glide 3.8.0 (see FragmentActivity). */
public abstract class FragmentManager {
    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);
}
