// Replacement for PRDownloader's OnProgressListener (not served).
package com.telrotro.downloader;

public interface DownloadProgressListener {
    void onProgress(DownloadProgress progress);
}
