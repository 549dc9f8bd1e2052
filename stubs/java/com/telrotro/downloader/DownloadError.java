// Replacement for PRDownloader's Error (not served): why a download failed (HTTP status or connection problem).
// The callers' error./downloaderror./networkerror.DownloadError (and t2.a) are this one class.
package com.telrotro.downloader;

public class DownloadError {
    private final String errorMessage;
    private final String errorDetails;

    DownloadError(String errorMessage, String errorDetails) {
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    @Override
    public String toString() {
        return errorMessage + ": " + errorDetails;
    }
}
