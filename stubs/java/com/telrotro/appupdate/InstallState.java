// Stand-in for Play Core's InstallState (not served); no update is ever installed.
package com.telrotro.appupdate;

public final class InstallState {
    private final int status;

    InstallState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isDownloaded() {
        return status == 11;
    }
}
