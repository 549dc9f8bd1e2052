/*
 * Lets the user set the key text size and the keyboard height with two seek bars, each stored as
 * an int in the theme preferences. onCreate reads the stored values, falling back to 0 and a third
 * of the screen height, and hands each to bind. bind sets the bar's range and position, then
 * attaches a listener that saves each user drag and refreshes the keyboard's cached settings.
 */
package com.telrotro.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * Settings → Typing: the key text size (keypadtextSize) and the keyboard height in pixels (keyboardHeight,
 * by default a third of the screen) that Utils.setStaticVariables reads for the keyboard.
 */
public class DiyTypinActivity extends AppCompatActivity {
    /**
     * Upper bound of the text-size bar, so its progress runs 0 to 20; 0 is also what is shown when
     * nothing is stored.
     */
    private static final int MAX_KEY_TEXT_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_typin);
        findViewById(R.id.BackButton).setOnClickListener(v -> finish());
        SharedPreferences prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
        // The height bar's range comes from the current screen, e.g. 1920 px tall gives a maximum
        // of 960 and a default of 640.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        bind(R.id.seek_key_text_size, "keypadtextSize", MAX_KEY_TEXT_SIZE, prefs.getInt("keypadtextSize", 0), prefs);
        bind(R.id.seek_keyboard_height, "keyboardHeight", screenHeight / 2,
                prefs.getInt("keyboardHeight", screenHeight / 3), prefs);
    }

    private void bind(int seekId, final String key, int max, int value, final SharedPreferences prefs) {
        SeekBar seekBar = findViewById(seekId);
        seekBar.setMax(max);
        // A stored value above max is shown clamped to max but is not written back until the user
        // moves the bar.
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // setProgress above can fire this callback with fromUser false; the guard keeps
                // the initial display from writing preferences.
                if (fromUser) {
                    // commit writes synchronously, so the value is saved before setStaticVariables
                    // reads the preferences again.
                    prefs.edit().putInt(key, progress).commit();
                    Utils.setStaticVariables(DiyTypinActivity.this);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }
}
