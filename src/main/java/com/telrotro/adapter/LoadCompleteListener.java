/*
 * Reacts to the adapter's SoundPool finishing a load by committing the adapter's pending
 * preference edits and, 350 ms later, playing the adapter's current sample at the saved volume.
 */
package com.telrotro.adapter;

import android.media.SoundPool;
import android.os.Handler;

import com.telrotro.Utility.Utils;

class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    final LoadSoundTask task;

    LoadCompleteListener(LoadSoundTask task) {
        this.task = task;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.task.callback.clickListener.adapter.edit.commit();
        // Volume is VolumeProgress over 15, so a progress of 6 gives 6 / 15 = 0.4.
        float volume = Utils.VolumeProgress / 15.0F;
        Handler handler = new Handler();
        handler.postDelayed(new PlaySoundTask(this, volume), 350L);
    }

}
