// Stand-in for AdMob's AdListener (not served): the callbacks callers override; only onAdFailedToLoad is ever called.
package com.telrotro.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
