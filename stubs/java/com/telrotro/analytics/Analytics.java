// Stand-in for the app's analytics logger (Firebase Analytics, not served): nothing is sent anywhere.
package com.telrotro.analytics;

public class Analytics {

    public static void logNewPackClick() {
    }
}
