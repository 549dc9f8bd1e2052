// Stand-in for the app's AdMob interstitial helper (AdMob not served): no ad is ever loaded, and showAd() reports
// "ad finished" at once so the caller's action goes on.
package com.telrotro.prefixAd;

import android.content.Context;

public class DownloadClickIntAdmobAdLoader {

    public interface adfinish {
        void adfinished();
    }

    public static boolean isAdLoaded(Context context, boolean isAdmob) {
        return false;
    }

    public static void loadAd(Context context, boolean isAdmob) {
    }

    public static void showAd(Context context, boolean isAdmob, adfinish listener) {
        if (listener != null) listener.adfinished();
    }
}
