// Replacement for PRDownloader's OnCancelListener (not served): called when DownloadBuilder.cancelAll() stops a download.
package com.telrotro.downloader;

public interface DownloadCancelListener {
    void onCancel();
}
