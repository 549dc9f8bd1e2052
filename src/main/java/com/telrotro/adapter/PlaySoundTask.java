/*
 * Plays the adapter's last loaded sample once, at the volume handed in by LoadCompleteListener, on
 * both channels.
 */
package com.telrotro.adapter;

import android.media.SoundPool;

class PlaySoundTask implements Runnable {

    final LoadCompleteListener listener;

    final float pro;


    PlaySoundTask(LoadCompleteListener listener, float pro) {
        this.listener = listener;
        this.pro = pro;

    }

    @Override
    public void run() {
        SoundPool pool = this.listener.task.callback.clickListener.adapter.spool;
        int soundId = this.listener.task.callback.clickListener.adapter.soundID;
        float leftVolume = pro;
        float rightVolume = pro;
        // Priority 1, loop 0 so it plays once, and rate 1.0 for normal speed.
        pool.play(soundId, leftVolume, rightVolume, 1, 0, 1.0F);
    }
}
