/*
 * Turns download progress into a percentage on a CircleProgressBar. Each constructor sets exactly
 * one of the two callback fields: the PermissionCallback path uses the tapped row's holder, and
 * the DownloadPermissionCallback path uses its click listener's bar.
 */
package com.telrotro.Fragment;

import android.view.View;

class DownloadProgressListener implements com.telrotro.listener.DownloadProgressListener {
    final PermissionCallback permissionCallback;
    final DownloadPermissionCallback downloadPermissionCallback;

    DownloadProgressListener(PermissionCallback permissionCallback) {
        super();
        this.permissionCallback = permissionCallback;
        this.downloadPermissionCallback = null;
    }

    DownloadProgressListener(DownloadPermissionCallback permissionCallback) {
        this.permissionCallback = null;
        this.downloadPermissionCallback = permissionCallback;
    }

    @Override
    public void onProgress(long bytesDownloaded, long totalBytes) {
        if (downloadPermissionCallback != null) {
            // An unknown or zero total size is skipped, which also avoids dividing by zero; for
            // example, 512 of 2048 bytes gives 25.
            if (totalBytes > 0) {
                long currentProgress = (bytesDownloaded * 100) / totalBytes;
                downloadPermissionCallback.clickListener.progressBar_download.setVisibility(View.VISIBLE);
                downloadPermissionCallback.clickListener.progressBar_download.setProgress((int) currentProgress);
            }
            return;
        }
        if (totalBytes > 0) {
            permissionCallback.imageClickListener.holder.progressBar_download.setVisibility(View.VISIBLE);
            // Multiplying before dividing keeps the integer percentage exact; dividing first would
            // give 0 until the download completes.
            permissionCallback.imageClickListener.holder.progressBar_download.setProgress((int)((100 * bytesDownloaded) / totalBytes));
        }
    }
}
