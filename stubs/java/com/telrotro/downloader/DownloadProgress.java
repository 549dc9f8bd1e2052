// Replacement for PRDownloader's Progress (not served). totalBytes is -1 when the server sends no length.
package com.telrotro.downloader;

public class DownloadProgress {
    public long currentBytes;
    public long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
