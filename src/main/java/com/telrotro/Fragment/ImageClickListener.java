/*
 * Created for each bound key tile, capturing the adapter, position, extracted folder and holder. A
 * tap requests storage write permission, and PermissionCallback then downloads or applies the
 * theme.
 */
package com.telrotro.Fragment;

import android.view.View;

import com.telrotro.permission.PermissionManager;

import java.io.File;

class ImageClickListener implements android.view.View.OnClickListener {
    final DIYExtraKeyAdpter adapter;
    final int position;
    final File file;
    final DIYExtraKeyAdpter.KeyViewHolder holder;

    ImageClickListener(DIYExtraKeyAdpter adapter, int position, File file, DIYExtraKeyAdpter.KeyViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        PermissionManager.doPermissionTask(adapter.context, new PermissionCallback(this), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        // Rebinds immediately, before the permission result arrives.
        adapter.notifyDataSetChanged();
    }
}
