/*
 * Handles the end of a theme zip download by continuing on the adapter with the row captured by
 * the originating DownloadClickListener. It goes through loadDataWithAds unless the is_remove_ads
 * preference is true, in which case it calls dowloadnKeyClick directly.
 */
package com.telrotro.Fragment;

import com.telrotro.downloader.DownloadError;
import com.telrotro.preference.PreferenceManager;

class DownloadCompleteListener implements com.telrotro.downloader.DownloadCompleteListener {
    final DownloadPermissionCallback permissionCallback;

    DownloadCompleteListener(DownloadPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onDownloadComplete() {
        if (!PreferenceManager.getBooleanData(permissionCallback.clickListener.adapter.activity, "is_remove_ads")) {
            permissionCallback.clickListener.adapter.loadDataWithAds(permissionCallback.clickListener.position, permissionCallback.clickListener.progressBar_download);
        } else {
            permissionCallback.clickListener.adapter.dowloadnKeyClick(permissionCallback.clickListener.position, permissionCallback.clickListener.progressBar_download);
        }
    }

    /**
     * A failed download does nothing here: no extraction runs, and the key_name_tmp value that
     * doNext stored stays in place.
     */
    @Override
    public void onError(DownloadError downloadError) {
    }
}
