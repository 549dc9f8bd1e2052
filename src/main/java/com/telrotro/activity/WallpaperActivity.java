/*
 * Shows a single WallpaperFragment over the window's content area. The fragment is looked up by
 * tag first, so one that the FragmentManager restores after the activity is recreated is reused
 * rather than added a second time.
 */
package com.telrotro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrotro.Fragment.WallpaperFragment;

import stylish.emoji.fonts.keyboard.vn.R;

public class WallpaperActivity extends AppCompatActivity {

    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentByTag("myFragmentTag");

        // Null only on a fresh start; the same tag string must be used for both the lookup and the
        // add.
        if (fragment == null) {
            fragment = new WallpaperFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(android.R.id.content, fragment, "myFragmentTag");
            ft.commit();
        }
    }
}
