/*
 * Shows the images held in GalleryHelper.albumImages in a three-column grid titled by the
 * album_name extra, and returns the tapped image's uri as its result with code -1. Views and
 * listeners are set up only when the permission check passes, and the back button is throttled to
 * one accepted click per second.
 */
package com.zenneZa.library_gallery;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.decoration.GridSpacingItemDecoration;
import com.telrotro.staticData.Data;
import com.telrotro.view.CustomTextViewSubTitle;

import stylish.emoji.fonts.keyboard.vn.R;

public class GalleryAlbumActivity extends Activity implements View.OnClickListener {
    public static GalleryAlbumActivity instance;
    public ImageView backButton;
    public ImageView removeAdButton;
    public AlbumAdapter albumAdapter;
    public Activity activity;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public CustomTextViewSubTitle titleView;
    public long lastClickTime = 0;

    private void hideNavigationIfEnabled() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hideNavigationBar();
        }
    }

    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    private void initViews() {
        this.recyclerView = findViewById(R.id.rcv_album_images);
        this.titleView = findViewById(R.id.tv_title_album_image);
        this.backButton = findViewById(R.id.iv_back_album_image);
        this.layoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The spacing value 10 is passed as given, with no dp conversion here.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        this.removeAdButton = findViewById(R.id.iv_remove_ad);
        // Any exception while building the adapter or reading the title is swallowed. If the
        // intent has no extras, getExtras() is null and the title stays unset, but the adapter is
        // already attached.
        try {
            this.albumAdapter = new AlbumAdapter(this, GalleryHelper.albumImages, new AlbumAdapter.OnAlbumClickListener() {
                @Override
                public void onImageClick(String uri) {
                    Intent intent = new Intent();
                    // The uri string from the adapter is parsed back into a Uri, set as the result
                    // with code -1, and the screen closes.
                    intent.setData(Uri.parse(uri));
                    GalleryAlbumActivity.this.setResult(-1, intent);
                    GalleryAlbumActivity.this.finish();
                }
            });
            this.recyclerView.setAdapter(this.albumAdapter);
            String album_name = getIntent().getExtras().getString("album_name");
            titleView.setText(album_name);
        } catch (Exception e) {
        }
    }

    private void setListeners() {
        this.backButton.setOnClickListener(this);
        this.removeAdButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.emoji_left_in, R.anim.emoji_right_out);
    }


    @Override
    public void onClick(View v) {
        // A click within 1000 ms of the last accepted one is dropped.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1000) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {
                case R.id.iv_back_album_image:
                    onBackPressed();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.emoji_activity_gallery_album);
        this.activity = this;
        instance = this;
        hideNavigationIfEnabled();
        // If the check fails, initViews and setListeners never run, so the grid stays empty and
        // the back button has no click listener; the system back key still works through
        // onBackPressed.
        if (GalleryHelper.checkPermission(this)) {
            initViews();
            setListeners();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
    }
}
