/*
 * Starts loading the clicked row's sound into the adapter's shared SoundPool and registers the
 * listener that plays it once loading ends.
 */
package com.telrotro.adapter;

import com.telrotro.Utility.Utils;

class LoadSoundTask implements Runnable {
    final SoundPermissionCallback callback;

    LoadSoundTask(SoundPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The sample ID returned by load is stored on the adapter so PlaySoundTask can play it.
        this.callback.clickListener.adapter.soundID = this.callback.clickListener.adapter.spool.load(this.callback.clickListener.adapter.con, Utils.soundList[this.callback.clickListener.position], 1);
        this.callback.clickListener.adapter.spool.setOnLoadCompleteListener(new LoadCompleteListener(this));
    }
}
