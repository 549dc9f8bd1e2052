/*
 * Binds a list of CustomSound entries to a RecyclerView in which each row is either an ad
 * container or a tappable sound image. Tapping a sound starts a chain through SoundClickListener,
 * SoundPermissionCallback, LoadSoundTask, LoadCompleteListener and PlaySoundTask, and all of them
 * read and write this adapter's package-private fields: the SoundPool, the last sample ID, the
 * preferences, their editor and the context. The chosen row is saved as the sound_pos preference
 * and marked with a check image on the next bind.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Fragment.SoundThemeFragment;
import com.telrotro.Model.CustomSound;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class SoundListDIYAdpter extends RecyclerView.Adapter<SoundListDIYAdpter.ViewHolder> {

    private SoundThemeFragment activity;
    SharedPreferences prefs;
    /**
     * Stays null until SoundPermissionCallback.doNext creates it, which happens before
     * LoadCompleteListener commits it.
     */
    SharedPreferences.Editor edit;


    /**
     * Sample ID returned by the last SoundPool.load call; PlaySoundTask plays it, and doNext
     * passes it to stop before the next load.
     */
    int soundID;
    SoundPool spool;

    private ViewGroup parentGroup;

    private ArrayList<CustomSound> sound;
    private LayoutInflater inflater;

    /**
     * SoundPermissionCallback casts this context to DiyActivity, so it must be one.
     */
    Context con;

    public SoundListDIYAdpter(Context mContext, SoundThemeFragment activity, ArrayList<CustomSound> sound) {
        this.con = mContext;
        try {
            this.activity = activity;
            this.sound = sound;
            this.inflater = LayoutInflater.from(mContext);

            prefs = con.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);

            // Allows up to 15 simultaneous streams on stream type 3, which is
            // AudioManager.STREAM_MUSIC.
            spool = new SoundPool(15, 3, 0);
        } catch (Exception e) {
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parentGroup = parent;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_sound, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses
        // one position's holder for another.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows whose name is exactly "AD" show only the ad container and get no click listener.
        if (sound.get(position).getName().equals("AD")) {
            holder.layouts.setVisibility(View.GONE);
            holder.admob_native_main_layout.setVisibility(View.VISIBLE);

            // Which ad unit value is read depends on this remote flag and on the stored
            // app_from_playstore string, with a string resource used as the fallback when the
            // remote value is empty.
            if (Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true")) {


                if (PreferenceManager.getStringData(con, "app_from_playstore").equals("true")) {
                    //download from play store
                    if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                        Data.checkLog("admob download  & play store  native load  ");
                        Data.remoteConfig.getString(Data.admob_native_new_2);
                    } else {
                        Data.checkLog("admob download  & play store  native  load  else ");
                        activity.getString(R.string.admob_native_play);
                    }
                } else {
                    if (!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals("")) {
                        Data.checkLog("admob download  & play store no  native  load   ");
                        Data.remoteConfig.getString(Data.back_admob_native_new_2);
                    } else {
                        Data.checkLog("admob download  & play store no  native  load  else ");
                        activity.getString(R.string.back_admob_native);
                    }

                }

            } else {
                if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                    Data.checkLog("admob download no & app store   native  load   ");
                    Data.remoteConfig.getString(Data.admob_native_new_2);
                } else {
                    Data.checkLog("admob download no & app store   native  load  else ");
                    activity.getString(R.string.admob_native_play);
                }

            }
        } else {
            holder.layouts.setVisibility(View.VISIBLE);
            holder.admob_native_main_layout.setVisibility(View.GONE);
            // The position is compared with sound_pos, which defaults to 0, so with nothing saved
            // the first row carries the check image.
            if (position == prefs.getInt("sound_pos", 0)) {
                holder.imageView2.setVisibility(View.VISIBLE);
            } else {
                holder.imageView2.setVisibility(View.GONE);
            }
            holder.image.setImageResource(sound.get(position).getImage());
            // A new listener is set on each bind and captures this position.
            holder.image.setOnClickListener(new SoundClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return sound.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image, imageView2;
        FrameLayout layouts;

        FrameLayout adPlaceholder;
        RelativeLayout admob_native_main_layout;

        public ViewHolder(View itemView) {
            super(itemView);


            image = itemView.findViewById(R.id.imageView1);
            imageView2 = itemView.findViewById(R.id.imageView2);
            layouts = itemView.findViewById(R.id.layouts);


            admob_native_main_layout = itemView.findViewById(R.id.admob_native_main_layout);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);

        }


    }
}
