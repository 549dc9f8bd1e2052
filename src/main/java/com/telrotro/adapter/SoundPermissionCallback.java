/*
 * Runs after the storage permission is granted: it plays the tapped sound, saves the chosen
 * position, and refreshes both the list and the activity's preview. A refusal does nothing.
 */
package com.telrotro.adapter;

import com.telrotro.activity.DiyActivity;
import com.telrotro.permission.PermissionManager;

class SoundPermissionCallback implements PermissionManager.callBack {
    final SoundClickListener clickListener;

    SoundPermissionCallback(SoundClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void doNext() {
        this.clickListener.adapter.edit = this.clickListener.adapter.prefs.edit();
        try {
            // At position 0 the stop and playback steps are skipped, but the position is still
            // saved and previewed.
            if (this.clickListener.position >= 1) {
                this.clickListener.adapter.spool.stop(this.clickListener.adapter.soundID);
                (new LoadSoundTask(this)).run();
            }
        } catch (Exception e) {
        }

        this.clickListener.adapter.edit.putInt("sound_pos", this.clickListener.position);
        ((DiyActivity) this.clickListener.adapter.con).loadSound(this.clickListener.adapter.con, this.clickListener.position);
        // Committed before notifyDataSetChanged so the rebound rows read the new sound_pos and
        // move the check image.
        this.clickListener.adapter.edit.commit();
        this.clickListener.adapter.notifyDataSetChanged();
        ((DiyActivity) this.clickListener.adapter.con).showPreview();
    }

    @Override
    public void noPermission(boolean denied) {
    }
}
