// Replacement for PRDownloader's progress callback in its (bytes so far, total bytes) form (not served). The callers'
// listener.OnProgressListener and downloadlistener./networklisteners.DownloadProgressListener (and v2.e) are this
// one interface. totalBytes is -1 when the server sends no length.
package com.telrotro.listener;

public interface DownloadProgressListener {
    void onProgress(long currentBytes, long totalBytes);
}
