// Replacement for PRDownloader's Priority (not served): order in which queued downloads start. The callers'
// request./priority./downloadcommon./networkcommon.DownloadPriority (and r2.e) are this one class.
package com.telrotro.priority;

public enum DownloadPriority {
    MEDIUM,
    IMMEDIATE
}
