// Replacement for PRDownloader's OnStartOrResumeListener (not served).
package com.telrotro.downloader;

public interface DownloadStartListener {
    void onStartOrResume();
}
