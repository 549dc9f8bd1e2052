/*
 * Shows eight on/off switches for keyboard options, all stored as booleans in the theme
 * preferences. Three parallel arrays pair each switch id with its preference key and default
 * value. onCreate walks them by index, sets each switch from the stored value and then attaches
 * its listener.
 */
package com.telrotro.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * Settings → Preferences: switches for the keyboard options the splash screen seeds and
 * Utils.setStaticVariables reads; each change is saved and the statics are read again.
 */
public class PreferenceActivity extends AppCompatActivity {
    /**
     * The three arrays are matched by index and must keep the same order and length; the loop is
     * sized by KEYS, so a shorter id or default array throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] SWITCH_IDS = {R.id.pref_sound, R.id.pref_vibrate, R.id.pref_preview, R.id.pref_popup_anim,
            R.id.pref_caps, R.id.pref_suggestion, R.id.pref_prediction, R.id.pref_numeric};
    private static final String[] KEYS = {"soundEnable", "vibEnable", "prevEnable", "popupAnim",
            "capsEnable", "suggestionEnable", "isWordPrediction", "numeric_on"};
    private static final boolean[] DEFAULTS = {true, false, true, false, true, false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        findViewById(R.id.BackButton).setOnClickListener(v -> finish());
        final SharedPreferences prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
        for (int i = 0; i < KEYS.length; i++) {
            // Copied into a final local so each lambda saves under its own key.
            final String key = KEYS[i];
            SwitchCompat toggle = findViewById(SWITCH_IDS[i]);
            // The switch is set before its listener exists, so showing the stored state does not
            // write it back.
            toggle.setChecked(prefs.getBoolean(key, DEFAULTS[i]));
            toggle.setOnCheckedChangeListener((button, checked) -> {
                // commit finishes the write before setStaticVariables re-reads the preferences.
                prefs.edit().putBoolean(key, checked).commit();
                Utils.setStaticVariables(PreferenceActivity.this);
            });
        }
    }
}
