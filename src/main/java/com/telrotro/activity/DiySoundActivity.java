/*
 * A sound and vibration settings screen. It loads the sound and vibration switches and a volume
 * slider from the THEME_PREFS shared preferences. Every change is written back at once with
 * commit() and also copied into static fields on Utils, which makes the new values readable there
 * without going back to the preferences. A banner ad is loaded unless the "is_remove_ads" flag is
 * set, and it is paused, resumed and destroyed along with this activity's lifecycle. onCreate
 * loads preferences and views first and sets the starting values before attaching listeners, so
 * setting those values causes no write-back.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.staticData.Data;

import stylish.emoji.fonts.keyboard.vn.R;

public class DiySoundActivity extends AppCompatActivity {

    RelativeLayout soundkey, vibkey;
    MaterialRippleLayout selectsounds, pref_back_layout;
    SeekBar seekbarsound;
    private CheckBox soundOnOffchk, vibrateOnOffchk;
    /**
     * A single editor reused for every write; commit() writes synchronously on the main thread and
     * returns before the next change is applied.
     */
    private SharedPreferences.Editor edit;
    private SharedPreferences prefs;
    FrameLayout bannerUnit;

    private void hideView() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    @SuppressLint("InlinedApi")
    private void hidenavView() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAds.resumeAd(true);
    }


    @Override
    protected void onDestroy() {
        // Ads are released before super.onDestroy so their views are torn down while the activity
        // is still valid.
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);

        super.onDestroy();

    }


    @Override
    protected void onPause() {
        super.onPause();
        BannerAds.pauseAd(true);
    }





    private void initPref() {
        prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();

    }

    private void initValue() {
        seekbarsound.setMax(100);

        // A missing key counts as true, so on a fresh install both sound and vibration start out
        // enabled.
        if (prefs.getBoolean("vibEnable", true)) {

            vibrateOnOffchk.setChecked(true);
        } else {

            vibrateOnOffchk.setChecked(false);
        }
        if (prefs.getBoolean("soundEnable", true)) {

            soundOnOffchk.setChecked(true);
        } else {

            soundOnOffchk.setChecked(false);
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The slider range becomes the music stream's maximum volume index, which varies by
        // device.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        seekbarsound.setMax(maxVolume);
        // A missing value defaults to 10. The float is truncated to int, and SeekBar clamps any
        // value above the new max down to max.
        float progress = prefs.getFloat("soundProgress", 10);
        seekbarsound.setProgress((int) progress);


    }


    private void setAllClick() {

        pref_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiySoundActivity.this.finish();
            }
        });

        vibrateOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists the switch state and mirrors it into Utils.
                edit.putBoolean("vibEnable", isChecked);
                edit.commit();
                Utils.isVibrateOn = isChecked;
            }
        });

        vibkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the whole row flips the checkbox. setChecked then fires the listener
                // above, which stores the same value a second time.
                if (vibrateOnOffchk.isChecked()) {
                    edit.putBoolean("vibEnable", false);
                    edit.commit();
                    Utils.isVibrateOn = false;
                    vibrateOnOffchk.setChecked(false);

                } else {
                    edit.putBoolean("vibEnable", true);
                    edit.commit();
                    Utils.isVibrateOn = true;
                    vibrateOnOffchk.setChecked(true);

                }
            }
        });

        selectsounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is not an activity, so NEW_TASK is needed to start from
                // it. CLEAR_TOP reuses a SoundListActivity already in that task and finishes any
                // screens above it.
                Intent intent = new Intent(getApplicationContext(), SoundListActivity.class);
                intent.putExtra("fromKbd", true);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });

        soundOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edit.putBoolean("soundEnable", isChecked);
                edit.commit();
                Utils.isSoundOn = isChecked;
            }

        });

        seekbarsound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Progress is clamped to at least 1, so the saved volume is never zero. With a max
                // of 15, moving to 0 stores 1 and an fx volume of 1/15 ≈ 0.067, while 9 stores 9
                // and 0.6.
                if (progress < 1) {
                    Utils.progress = 1;
                } else {
                    Utils.progress = progress;
                }
                Utils.mFxVolume = Utils.progress / (float) seekBar.getMax();
                // soundProgress is read back by initValue on the next launch. soundLevel holds the
                // 0–1 ratio, with the slider max as the divisor.
                edit.putFloat("soundProgress", Utils.progress);
                edit.putFloat("soundLevel", Utils.mFxVolume);
                // Commits on every progress step, so a drag produces one synchronous write per
                // change.
                edit.commit();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        soundkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same row-toggle pattern as the vibration row: flipping the checkbox fires its
                // listener, which writes the value again.
                if (soundOnOffchk.isChecked()) {

                    edit.putBoolean("soundEnable", false);
                    edit.commit();
                    Utils.isSoundOn = false;
                    soundOnOffchk.setChecked(false);

                } else {
                    edit.putBoolean("soundEnable", true);
                    edit.commit();
                    Utils.isSoundOn = true;
                    soundOnOffchk.setChecked(true);

                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diy_sound);
        // initPref has to come first because initValue and the listeners use prefs and edit.
        // initValue runs before setAllClick so that its setChecked and setProgress calls happen
        // while no listeners are attached.
        initPref();
        findViewByIds();
        hideView();
        initValue();
        setAllClick();
        checkAndShowAdWithRemote();


    }

    public void checkAndShowAdWithRemote() {
        // When the flag reads false a banner is loaded into bannerUnit; otherwise the container is
        // passed to hideLay.
        if (!PreferenceManager.getBooleanData(this, "is_remove_ads")) {


            BannerAds.loadAdmob_BannerADs(this, bannerUnit, true);
        } else {

            BannerAds.hideLay(this, bannerUnit, true);

        }


    }

    /**
     * Binds the views that initValue, setAllClick and the ad code dereference; it must run after
     * setContentView.
     */
    public void findViewByIds() {
        soundkey = findViewById(R.id.soundkey);
        soundOnOffchk = findViewById(R.id.soundOnOffchk);
        seekbarsound = findViewById(R.id.seekbarsound);
        selectsounds = findViewById(R.id.selectsounds);
        vibkey = findViewById(R.id.vibkey);
        vibrateOnOffchk = findViewById(R.id.vibrateOnOffchk);
        pref_back_layout = findViewById(R.id.pref_back_layout);
        bannerUnit = findViewById(R.id.bannerUnit);
    }


}
