/*
 * Click handler for one DIY sound row that requests storage write permission and then, through
 * SoundPermissionCallback, selects and plays that row's sound.
 */
package com.telrotro.adapter;

import android.view.View;

import com.telrotro.permission.PermissionManager;

class SoundClickListener implements View.OnClickListener {
    final SoundListDIYAdpter adapter;

    final int position;


    SoundClickListener(SoundListDIYAdpter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        try {
            // Any exception from the permission request is caught, so the click then does nothing.
            PermissionManager.doPermissionTask(this.adapter.con, new SoundPermissionCallback(this), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        } catch (Exception e) {
        }

    }
}
