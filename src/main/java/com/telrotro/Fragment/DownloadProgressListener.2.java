package com.telrotro.Fragment;

import android.view.View;

import com.telrotro.listener.OnProgressListener;

class DownloadProgressListener implements OnProgressListener {
    final DownloadPermissionCallback permissionCallback;

    DownloadProgressListener(DownloadPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onProgress(long downloadedBytes, long totalBytes) {
        if (totalBytes > 0) {
            long currentProgress = (downloadedBytes * 100) / totalBytes;
            permissionCallback.clickListener.progressBar_download.setVisibility(View.VISIBLE);
            permissionCallback.clickListener.progressBar_download.setProgress((int) currentProgress);
        }
    }
}
