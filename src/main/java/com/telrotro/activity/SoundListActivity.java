/*
 * Shows a grid of keyboard sounds, plays a preview of the tapped sound through a SoundPool, and
 * saves the chosen index as the selected sound. onCreate must set prefs, edit and spool before
 * setAllClick installs the listeners, because the grid click handler uses all three. The grid
 * position indexes Utils.soundList directly, and the same index is kept in Utils.selectedSountID
 * and in the theme preferences. A banner ad is shown or hidden according to a saved remove-ads
 * flag, and it is paused, resumed and destroyed along with the activity.
 */
package com.telrotro.activity;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.SoundAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.staticData.Data;

import stylish.emoji.fonts.keyboard.vn.R;

public class SoundListActivity extends Activity {
    AudioManager audioManager;
    SharedPreferences prefs;

    @SuppressLint({"CommitPrefEdits"})
    SharedPreferences.Editor edit;
    GridView soundGrid;
    SoundAdapter soundadp;
    /**
     * Sample ID returned by the latest load; the load-complete listener plays whatever value this
     * holds when it fires.
     */
    private int soundID;
    private SoundPool spool;
    MaterialRippleLayout sound_back_layout;

    FrameLayout bannerUnit;

    private void FindViewByIDS() {
        soundGrid = findViewById(R.id.soundGrid);
        sound_back_layout = findViewById(R.id.sound_back_layout);
        bannerUnit = findViewById(R.id.bannerUnit);
    }

    private void hideView() {
        // The navigation bar is hidden only when the remote config flag is true; otherwise the
        // window is left unchanged.
        if (!Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            return;
        }
        hidenavView();
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    private void setAdapter() {
        // The adapter is built over the same array the click handler indexes, so a grid position
        // maps straight to an entry of Utils.soundList.
        this.soundadp = new SoundAdapter(getApplicationContext(), Utils.soundList);
        this.soundGrid.setAdapter(this.soundadp);
    }

    private void setAllClick() {
        this.sound_back_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundListActivity.this.finish();
            }
        });
        this.soundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Position 0 plays nothing, yet it still becomes the saved selection below;
                // positions 1 and up load the entry and play it as a preview.
                if (position >= 1) {
                    SoundListActivity.this.spool.stop(SoundListActivity.this.soundID);
                    SoundListActivity.this.soundID = SoundListActivity.this.spool.load(SoundListActivity.this, Utils.soundList[position], 1);
                    // Preview volume is the saved progress divided by 15, so the default of 0.66
                    // gives about 0.044 on both channels.
                    final float pro = SoundListActivity.this.prefs.getFloat("soundProgress", 0.66f) / 15.0f;
                    // The listener is replaced on every tap, and it plays this.soundID rather than
                    // the sampleId argument: once, at priority 1, with no loop and at normal rate.
                    SoundListActivity.this.spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            SoundPool pool = SoundListActivity.this.spool;
                            int loadedSoundId = SoundListActivity.this.soundID;
                            float f = pro;
                            pool.play(loadedSoundId, f, f, 1, 0, 1.0f);
                        }
                    });
                }
                // The selection is stored in both the static field and the preferences;
                // notifyDataSetChanged makes the grid rebind its items after the change.
                Utils.selectedSountID = position;
                SoundListActivity.this.edit.putInt("selectedSountID", position);
                SoundListActivity.this.edit.commit();
                SoundListActivity.this.soundadp.notifyDataSetChanged();
            }
        });
    }

    @SuppressLint({"WrongConstant"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView((int) R.layout.activity_sound);
        // Mode 0 opens the theme preferences privately, and the click handler later reads
        // "soundProgress" from this file.
        this.prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        this.edit = this.prefs.edit();
        setVolumeControlStream(3);
        // Allows at most 10 sounds at once, using the same stream type as the volume control set
        // on the line above.
        this.spool = new SoundPool(10, 3, 0);
        this.audioManager = (AudioManager) getSystemService("audio");
        FindViewByIDS();
        setAdapter();
        // This runs after FindViewByIDS because both branches need bannerUnit.
        checkAndShowAdWithRemote();
        setAllClick();
        hideView();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void checkAndShowAdWithRemote() {
        if (PreferenceManager.getBooleanData(this, "is_remove_ads")) {
            BannerAds.hideLay(this, this.bannerUnit, true);
        } else {
            BannerAds.loadAdmob_BannerADs(this, this.bannerUnit, true);
        }
    }

    @Override

    protected void onPause() {
        super.onPause();
        BannerAds.pauseAd( true);

    }

    @Override

    protected void onResume() {
        super.onResume();
        BannerAds.resumeAd(true);

        // A new pool and audio manager are created only when spool is null; an existing pool is
        // kept as is.
        if (this.spool == null) {
            this.spool = new SoundPool(10, 3, 0);
            this.audioManager = (AudioManager) getSystemService("audio");
        }
    }


    @Override

    protected void onDestroy() {

        // Both ad objects are destroyed before super.onDestroy, while the activity is still valid.
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);
        super.onDestroy();
    }
}
