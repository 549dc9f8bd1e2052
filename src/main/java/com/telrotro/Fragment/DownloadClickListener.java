/*
 * Starts the flow for one tapped row: it keeps the adapter, row position, theme folder and
 * progress bar, requests WRITE_EXTERNAL_STORAGE through PermissionManager with a
 * DownloadPermissionCallback that reads these fields, and refreshes the adapter.
 */
package com.telrotro.Fragment;

import android.view.View;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.permission.PermissionManager;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
    final DIYSimpleKeyAdpter adapter;
    final int position;
    final File file;
    final CircleProgressBar progressBar_download;

    DownloadClickListener(DIYSimpleKeyAdpter adapter, int position, File file, CircleProgressBar progressBar_download) {
        this.adapter = adapter;
        this.position = position;
        this.file = file;
        this.progressBar_download = progressBar_download;
    }

    @Override
    public void onClick(View view) {
        PermissionManager.doPermissionTask(adapter.context
                , new DownloadPermissionCallback(this)
                , new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        // Runs as soon as the request call returns, whether or not permission is granted.
        adapter.notifyDataSetChanged();
    }
}
