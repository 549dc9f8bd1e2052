// Stand-in for Play Core's AppUpdateType (not served).
package com.telrotro.appupdate;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
