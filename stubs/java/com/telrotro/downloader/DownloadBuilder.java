// Replacement for PRDownloader (not served): PRDownloader.download(url, dir, file) → request builder
// (setTag, setPriority, build) and PRDownloader.cancelAll(). The callers' downloader./download./networking.
// FileDownloader (and p2.a) are this class. The download itself is DownloadRequest.
package com.telrotro.downloader;

import com.telrotro.priority.DownloadPriority;

public class DownloadBuilder {
    final String url;
    final String dirPath;
    final String fileName;
    Object tag;
    DownloadPriority priority = DownloadPriority.MEDIUM;

    private DownloadBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static DownloadBuilder download(String url, String dirPath, String fileName) {
        return new DownloadBuilder(url, dirPath, fileName);
    }

    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }

    public DownloadBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadBuilder setPriority(DownloadPriority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
