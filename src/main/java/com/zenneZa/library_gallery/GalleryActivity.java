/*
 * Hosts the photo picker: two tabs, of which only the first swaps in an AlbumFragment. That
 * fragment is shown once a permission check passes, either at start or after request 100 is
 * granted. A result for request 101 with code -1 has its data passed on as this activity's own
 * result, which closes it. The running instance is kept in a static field, clicks are throttled to
 * one per second, and a banner ad follows a remote flag and a stored preference.
 */
package com.zenneZa.library_gallery;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.staticData.Data;
import com.telrotro.view.CustomTextViewSubTitle;
import com.google.android.material.tabs.TabLayout;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class GalleryActivity extends FragmentActivity implements View.OnClickListener {
    public static GalleryActivity instance;
    public static final String TAG = GalleryActivity.class.getSimpleName();
    public ImageView closeButton;
    public TabLayout tabLayout;
    public CustomTextViewSubTitle titleView;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; onClick drops any click
     * less than 1000 ms after it.
     */
    public long lastClickTime = 0;
    public Activity activity;
    FrameLayout bannerLayout;

    public static GalleryActivity getInstance() {
        return instance;
    }

    private void initViews() {

        tabLayout = findViewById(R.id.simpleTabLayout);
        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.iv_close);
        TabLayout.Tab photoTab = tabLayout.newTab();


        photoTab.setText(getResources().getString(R.string.Photo));
        photoTab.setIcon(R.drawable.emoji_tab_photo_selector);
        tabLayout.addTab(photoTab);
        // Selected before setupListeners adds the tab listener, so this does not fire
        // onTabSelected; the first fragment comes from the permission check in setupListeners
        // instead.
        photoTab.select();
        TabLayout.Tab instagram_tab = tabLayout.newTab();

        instagram_tab.setText(getResources().getString(R.string.Instagram));
        instagram_tab.setIcon(R.drawable.emoji_tab_instagram_selection);
        tabLayout.addTab(instagram_tab);
    }


    private void setupListeners() {
        this.closeButton.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab TabReselect) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab TabSelect) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the second tab changes neither the title nor the shown fragment.
                AlbumFragment albumFragment = null;

                // Only the first tab has a fragment to show
                if (tab.getPosition() == 0) {
                    titleView.setText(GalleryActivity.this.getResources().getString(R.string.Photo));
                    albumFragment = AlbumFragment.newInstance();
                    showFragment(albumFragment);
                }
            }
        });
        // Without the permission no fragment is shown here; onRequestPermissionsResult shows it
        // when request 100 is granted.
        if (GalleryHelper.checkPermission(this)) {
            showFragment(AlbumFragment.newInstance());
        }

    }

    private void hideView() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }


        public void checkAndShowAdWithRemote() {

        if (Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable)) {

            if (PreferenceManager.getBooleanData(GalleryActivity.this, "is_remove_ads")) {
                BannerAds.hideLay(this, bannerLayout, true);
            } else {
                BannerAds.loadAdmob_BannerADs(this, bannerLayout, true);
            }
        } else {
            BannerAds.hideLay(this, bannerLayout, true);
        }

    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace leaves a single fragment in the container, and each return to the first tab
        // builds a new AlbumFragment.
        transaction.replace(R.id.simpleFrameLayout, fragment);
        transaction.setTransition(4097);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);


        if (resultcode == -1) {
            // Only request 101 with code -1 is forwarded: its data becomes this screen's result
            // and the gallery closes; other results are ignored.
            if (requestcode == 101) {
                Intent intent2 = new Intent();
                intent2.setData(intent.getData());
                GalleryActivity.this.setResult(-1, intent2);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and an empty array shows nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showFragment(AlbumFragment.newInstance());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Empties the album list shared through GalleryHelper when leaving, so the next gallery
        // session starts without old images.
        GalleryHelper.albumImages.clear();
        GalleryActivity.this.finish();
        overridePendingTransition(R.anim.emoji_left_in, R.anim.emoji_right_out);
    }

    @Override
    public void onClick(View v) {
        // Throttles clicks: after one accepted at 5000 ms, a click at 5600 ms is dropped and one
        // at 6000 ms passes, since the gap must reach 1000.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1000) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {
                case R.id.iv_close:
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
        setContentView(R.layout.emoji_activity_gallery);
        // Static reference returned by getInstance; it is set on each creation, so it points at
        // the most recent gallery.
        instance = this;
        this.activity = GalleryActivity.this;

        bannerLayout = findViewById(R.id.bannerUnit);

        // Runs after bannerLayout is found; initViews must precede setupListeners, which needs
        // closeButton and tabLayout.
        checkAndShowAdWithRemote();
        hideView();

        initViews();
        setupListeners();

    }

    @Override
    protected void onDestroy() {
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerAds.pauseAd(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAds.resumeAd(true);
    }
}
