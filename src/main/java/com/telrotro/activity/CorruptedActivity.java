package com.telrotro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import stylish.emoji.fonts.keyboard.vn.R;

/** Shown by the splash screen when the app's own drawables can't be loaded: asks the user to reinstall. */
public class CorruptedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corrupted);
    }
}
