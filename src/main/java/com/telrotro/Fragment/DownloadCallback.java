/*
 * Handles the end of a theme archive download. Unless the "is_remove_ads" flag is set, it goes
 * through loadDataWithAds so an ad may show before the theme is extracted and applied; otherwise
 * it calls dowloadnKeyClick directly. Download errors are ignored, leaving the progress bar as it
 * was.
 */
package com.telrotro.Fragment;

import com.telrotro.preference.PreferenceManager;
import com.telrotro.downloader.DownloadError;

class DownloadCallback implements com.telrotro.downloader.DownloadCompleteListener {
    final PermissionCallback permissionCallback;

    DownloadCallback(PermissionCallback permissionCallback) {
        super();
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onDownloadComplete() {
        // The flag is read using the adapter's activity as context; the row's position and
        // progress bar come from the originating click listener.
        if (!PreferenceManager.getBooleanData(permissionCallback.imageClickListener.adapter.activity, "is_remove_ads")) {
            permissionCallback.imageClickListener.adapter.loadDataWithAds(permissionCallback.imageClickListener.position, permissionCallback.imageClickListener.holder.progressBar_download);
        } else {
            permissionCallback.imageClickListener.adapter.dowloadnKeyClick(permissionCallback.imageClickListener.position, permissionCallback.imageClickListener.holder.progressBar_download);
        }
    }

    @Override
    public void onError(DownloadError error) {
    }

}
