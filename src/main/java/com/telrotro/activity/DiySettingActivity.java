/*
 * A settings hub screen: onCreate inflates the layout, binds every view into a field, attaches
 * click handlers and sets icon images. Most rows open another screen of the app. The rate row
 * opens the store listing and the share row opens a share chooser. The font, preference, rate,
 * share, about and background handlers share one timestamp, mLastClickTime, so a tap on any of
 * them within 700 ms of the last accepted tap on any other is ignored. The typing and sound rows
 * do not check this timestamp.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.staticData.Data;
import com.telrotro.sticker.TemplateView;

import stylish.emoji.fonts.keyboard.vn.R;

public class DiySettingActivity extends AppCompatActivity {
    AppCompatImageView BackButton;
    MaterialRippleLayout back_rel_layout;

    LinearLayout layoutad;
    FrameLayout nativeUnit;
    ImageView ic_noAd;

    LinearLayout loaderContainer;

    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime(), which counts from boot and
     * does not jump when the wall clock changes. It is updated only when a tap passes the 700 ms
     * check, so a run of fast taps cannot keep pushing the window forward.
     */
    private long mLastClickTime = 0;
    LinearLayout layoutbackground, layoutaboutus, layoutshareapp, layoutrateus, layoutpreference, layoutfont, layoutnoAd, layoudonate,
            layouremovead, layoutsound, layoutyping;
    AppCompatImageView ic_setting_donate, ic_setting_diy, ic_setting_preference, ic_setting_font, ic_setting_about, ic_setting_sound, ic_setting_typing, ic_setting_remove_ad,
            ic_setting_share, ic_setting_rate;
    String skuList = "purchase_app_key";
    TemplateView admob_native_template;
    private RelativeLayout adView1;

    /**
     * Must run after setContentView and before setAllClick and loadIcon, because those dereference
     * the fields assigned here and would throw NullPointerException on null views.
     */
    private void allFindViewbyId() {

        ic_setting_diy = findViewById(R.id.ic_setting_diy);
        ic_setting_preference = findViewById(R.id.ic_setting_preference);
        ic_setting_font = findViewById(R.id.ic_setting_font);
        ic_setting_about = findViewById(R.id.ic_setting_about);
        layoutsound = findViewById(R.id.layoutsound);
        layoutyping = findViewById(R.id.layoutyping);
        layoudonate = findViewById(R.id.layoudonate);
        layouremovead = findViewById(R.id.layouremovead);
        ic_setting_sound = findViewById(R.id.ic_setting_sound);
        ic_setting_typing = findViewById(R.id.ic_setting_typing);
        ic_setting_remove_ad = findViewById(R.id.ic_setting_remove_ad);
        ic_noAd = findViewById(R.id.ic_noAd);

        ic_setting_share = findViewById(R.id.ic_setting_share);
        ic_setting_rate = findViewById(R.id.ic_setting_rate);
        layoutbackground = findViewById(R.id.layoutbackground);
        layoutaboutus = findViewById(R.id.layoutaboutus);
        layoutshareapp = findViewById(R.id.layoutshareapp);
        layoutrateus = findViewById(R.id.layoutrateus);
        layoutpreference = findViewById(R.id.layoutpreference);
        layoutfont = findViewById(R.id.layoutfont);
        layoutnoAd = findViewById(R.id.layoutnoAd);


        BackButton = findViewById(R.id.BackButton);
        back_rel_layout = findViewById(R.id.back_rel_layout);

        admob_native_template = findViewById(R.id.admob_native_template);

        layoutad = findViewById(R.id.layoutad);
        nativeUnit = findViewById(R.id.nativeUnit);

        loaderContainer = findViewById(R.id.admob_ad_loader_layout);

    }

    private void hideView() {
        // Reads a boolean from the shared remote-config object in Data, so that object has to be
        // initialised before this screen is created.
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    @SuppressLint("InlinedApi")
    private void hidenavView() {
        // HIDE_NAVIGATION with IMMERSIVE_STICKY lets a swipe from the edge show the bar for a
        // moment, after which the system hides it again without this code running.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Icons are set in code, so swapping an image means editing these calls rather than the layout
     * alone.
     */
    private void loadIcon() {
        ic_setting_diy.setImageResource(R.drawable.iv_custom_theme);
        ic_setting_font.setImageResource(R.drawable.iv_font);
        ic_setting_preference.setImageResource(R.drawable.iv_prefrence);
        ic_setting_about.setImageResource(R.drawable.ic_setting_about);
        ic_setting_share.setImageResource(R.drawable.ic_setting_share);
        ic_setting_rate.setImageResource(R.drawable.ic_setting_rate);
        ic_setting_sound.setImageResource(R.drawable.ic_setting_sound);
        ic_setting_typing.setImageResource(R.drawable.ic_setting_typing);
        ic_setting_remove_ad.setImageResource(R.drawable.ic_setting_ads);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setting);
        // Order matters: views are bound first, because setAllClick and loadIcon use the bound
        // fields.
        allFindViewbyId();
        setAllClick();
        initappPurchase();
        hideView();
        loadIcon();
        checkAndShowAdWithRemote();
    }

    private void initappPurchase() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setAllClick() {

        // The back arrow and the ripple layout around it both close this screen and return to the
        // previous activity on the back stack.
        BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DiySettingActivity.this.finish();
            }
        });

        back_rel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiySettingActivity.this.finish();
            }
        });

        layoutbackground.setOnClickListener(new BackgroundClickListener());
        layoutaboutus.setOnClickListener(new AboutClickListener());
        layoutshareapp.setOnClickListener(new ShareClickListener());
        layoutrateus.setOnClickListener(new RateClickListener());
        layoutpreference.setOnClickListener(new PreferenceClickListener());
        layoutfont.setOnClickListener(new FontClickListener());
        layoutsound.setOnClickListener(new SoundClickListener());
        layoutyping.setOnClickListener(new TypingClickListener());
        layouremovead.setOnClickListener(new RemoveAdClickListener());

    }

    public void checkAndShowAdWithRemote() {
    }

    private class RemoveAdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }


    }

    private class TypingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // No 700 ms check here, so each tap starts a new DiyTypinActivity.
            Intent intent = new Intent(DiySettingActivity.this, DiyTypinActivity.class);
            startActivity(intent);

        }
    }

    private class SoundClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // No 700 ms check here either, so each tap starts a new DiySoundActivity.
            Intent intent = new Intent(DiySettingActivity.this, DiySoundActivity.class);
            startActivity(intent);

        }
    }

    private class FontClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Debounce example: a tap accepted at 5000 ms stores 5000. A tap at 5500 gives 500 <
            // 700 and returns without touching the timestamp. A tap at 5800 gives 800 and is
            // accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(DiySettingActivity.this, FontListActivity.class);
            startActivity(intent);
        }
    }

    private class PreferenceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(DiySettingActivity.this, PreferenceActivity.class);
            startActivity(intent);
        }

    }

    private class RateClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The market: scheme is handled by a store app. NO_HISTORY keeps that screen off the
            // back stack once the user leaves it, and MULTIPLE_TASK with NEW_DOCUMENT opens it as
            // its own task.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // Reached when no app handles market: URIs; the same package id is then opened as
                // a web URL, which a browser handles.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        }
    }

    private class ShareClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            try {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                String shareBody = getResources().getString(R.string.share_text);
                String shareSub = shareBody + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();

                intent.putExtra(Intent.EXTRA_TEXT, shareSub);
                // The chooser gets its own NEW_TASK flag because the flag on the inner intent
                // applies to the target app, not to the chooser itself.
                Intent intentChooser = Intent.createChooser(intent, "Share via");
                intentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentChooser);

            } catch (Exception e) {
            }
        }
    }

    private class AboutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(DiySettingActivity.this, AboutUsActivity.class);
            startActivity(intent);
        }
    }

    private class BackgroundClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            // Unlike the other handlers, the timestamp is set inside the try, after the 700 ms
            // check has passed.
            try {
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(DiySettingActivity.this, DiyActivity.class);
                // Both extras are passed as false; their key strings must match the ones the
                // receiving screen reads.
                intent.putExtra("fromDiyList", false);
                intent.putExtra("thmeEdit", false);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }


}
