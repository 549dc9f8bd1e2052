// Replacement for PRDownloader's OnDownloadListener (not served). The callers' listener.DownloadCompleteListener,
// listener.OnDownloadListener, downloadlistener./networklisteners.DownloadCompleteListener (and v2.d) are this one.
package com.telrotro.downloader;

public interface DownloadCompleteListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
