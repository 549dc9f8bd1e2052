/*
 * Shows the emoticon layout and puts an EmoticonFragment into emoticon_container, handing it this
 * activity through its activity field before the commit.
 */
package com.telrotro.newFun.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrotro.newFun.fragment.EmoticonFragment;

import stylish.emoji.fonts.keyboard.vn.R;

// Emoticons (kaomoji) screen opened from FontCreateAct: hosts EmoticonFragment.
public class EmoticonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon);
        // Only on a fresh start. After a configuration change the fragment manager restores the
        // fragment already there, and a second replace would swap it for a new instance.
        if (savedInstanceState == null) {
            EmoticonFragment fragment = new EmoticonFragment();
            fragment.activity = this;
            getSupportFragmentManager().beginTransaction().replace(R.id.emoticon_container, fragment).commit();
        }
    }
}
