/*
 * Binds rows for the keyboard sound settings: every row gets a volume seek bar sized to the music
 * stream's maximum and restored from the saved soundProgress. Rows whose linked item is tagged
 * key_volume update a live volume level as the bar moves. That level is held in the static
 * VolumeProgress, read through GetProgress, and mirrored into Utils.VolumeProgress; it reaches
 * THEME_PREFS only through SetPrefData.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgClass;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class DiySoundThemeAdpter extends BaseAdapter {
    Context context;
    ArrayList<CustomBgClass> bg;
    private final LayoutInflater infalter;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * Static, so every adapter instance shares it; it holds the value from the latest bind or
     * drag.
     */
    private static float VolumeProgress;

    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        SeekBar seekbarsound;
        CustomTextViewSubTitle sound_txt;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            this.seekbarsound = this.view.findViewById(R.id.seekbarsound);
            this.sound_txt = this.view.findViewById(R.id.sound_txt);

        }
    }
    public DiySoundThemeAdpter(final Context context, ArrayList<CustomBgClass> bg) {
        this.context = context;
        this.bg = bg;
        this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        this.edit = this.prefs.edit();
    }

    public static float GetProgress() {
        return VolumeProgress;
    }
    /**
     * Saves Utils.progress, not the argument, as soundProgress; the argument is stored as
     * soundLevel.
     */
    public void SetPrefData(float paramFloat) {
        this.edit.putFloat("soundProgress", Utils.progress);
        this.edit.putFloat("soundLevel", paramFloat);
        this.edit.commit();
    }

    @Override
    public int getCount() {
        // One row per entry in bg.
        return bg.size();
    }
    @Override
    public Object getItem(int position) {
        return bg.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View paramview, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        if (paramview == null) {
            paramview = this.infalter.inflate(R.layout.diy_sound_raw_item, null);
            viewHolder = new ViewHolder(paramview);
            paramview.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) paramview.getTag();
        }

        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The bar's maximum comes from the device's music stream, while the percentage text always
        // divides by 15.
        viewHolder.seekbarsound.setMax(mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        final int[] sound_percentage = {0};
        float soundProgress = this.prefs.getFloat("soundProgress", 10.0F);
        // The cast applies before the multiply: the default 10.0 gives 1000 / 15 = 66 %.
        sound_percentage[0] = ((int) soundProgress * 100) / 15;
        // Each bind resets the live level from preferences, so an unsaved drag is replaced
        // whenever a row is rebound.
        VolumeProgress = soundProgress;
        Utils.VolumeProgress = soundProgress;
        viewHolder.seekbarsound.setProgress((int) soundProgress);
        viewHolder.sound_txt.setText(sound_percentage[0] + "%");

        // only the volume item reacts to the seek bar
        if (bg.get(bg.get(position).getPosition()).getFrom().contains("key_volume")) {
            viewHolder.seekbarsound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar paramAnonymousSeekBar, int paramAnonymousInt, boolean paramAnonymousBoolean) {

                    // For example position 15 shows 100 % and position 7 shows 46 %.
                    sound_percentage[0] = (paramAnonymousInt * 100) / 15;
                    viewHolder.sound_txt.setText(sound_percentage[0] + "%");

                    // A zero position is clamped to a level of 1, so the live level is never zero,
                    // though the text can still read 0 %.
                    if (paramAnonymousInt < 1) {
                        VolumeProgress = 1.0F;
                    } else {
                        VolumeProgress = paramAnonymousInt;
                    }
                    if (paramAnonymousInt < 1) {
                        Utils.VolumeProgress = 1.0F;
                    } else {
                        Utils.VolumeProgress = paramAnonymousInt;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar paramAnonymousSeekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar paramAnonymousSeekBar) {

                }
            });
        }

        return paramview;
    }

}
