package android.support.v4.app;

/** Stand-in for the support library's Fragment named by Glide 3.8.0 (see FragmentActivity); never instantiated by the app. */
public class Fragment {
    public FragmentActivity getActivity() {
        throw new UnsupportedOperationException("support library not present");
    }

    public FragmentManager getChildFragmentManager() {
        throw new UnsupportedOperationException("support library not present");
    }
}
