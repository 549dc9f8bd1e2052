// Stand-in for AdMob's AdSize (not served): only the BANNER constant callers use.
package com.telrotro.ads;

public final class AdSize {
    /**
     * Has no size, unlike AdMob's BANNER, 320x50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
