// Replacement for PRDownloader's OnPauseListener (not served). Nothing pauses a download, so it is never called.
package com.telrotro.downloader;

public interface DownloadPauseListener {
    void onPause();
}
