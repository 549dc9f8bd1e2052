// Stand-in for the app's AdMob banner helper (AdMob not served): banner ads never load, so the banner container is
// hidden, as the real helper does when a load fails; pause/resume/destroy have nothing to act on.
package com.telrotro.prefixAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BannerAds {

    public static void loadAdmob_BannerADs(Context context, ViewGroup bannerLayout, boolean isAdmob) {
        hideLay(context, bannerLayout, isAdmob);
    }

    public static void hideLay(Context context, ViewGroup bannerLayout, boolean isAdmob) {
        if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);
    }

    public static void destroyFbAd() {
    }

    public static void destroyAd(boolean isAdmob) {
    }

    public static void pauseAd(boolean isAdmob) {
    }

    public static void resumeAd(boolean isAdmob) {
    }
}
