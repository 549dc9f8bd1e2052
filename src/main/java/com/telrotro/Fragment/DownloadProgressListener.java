package com.telrotro.Fragment;

import android.view.View;

class DownloadProgressListener implements com.telrotro.listener.OnProgressListener {
    final PermissionCallback permissionCallback;

    DownloadProgressListener(PermissionCallback permissionCallback) {
        super();
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onProgress(long bytesDownloaded, long totalBytes) {
        if (totalBytes > 0) {
            permissionCallback.imageClickListener.holder.progressBar_download.setVisibility(View.VISIBLE);
            permissionCallback.imageClickListener.holder.progressBar_download.setProgress((int)((100 * bytesDownloaded) / totalBytes));
        }
    }
}
