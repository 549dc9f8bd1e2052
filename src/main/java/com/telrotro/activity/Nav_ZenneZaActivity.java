package com.telrotro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The emoji/sticker home: hosts ZenneZaFragment (tabs "Emoji Gifs" and "My Pack"). */
public class Nav_ZenneZaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ZenneZaFragment()).commit();
        }
    }
}
