// Stand-in for AdMob's AdRequest (not served): new AdRequest.Builder().build().
package com.telrotro.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
