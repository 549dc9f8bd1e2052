/*
 * Builds the keyboard app's settings screen, where each row opens another screen or starts a share
 * or rate action. onCreateView inflates the layout and binds every field first, because the
 * listener, hiding and icon steps all read those fields. hideView always hides the top bar, and a
 * remote-config flag decides whether the system navigation bar is hidden too. Most listeners share
 * mLastClickTime, so a tap on one row also blocks a tap on a different row for 700 ms.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.activity.AboutUsActivity;
import com.telrotro.activity.DiyActivity;
import com.telrotro.activity.DiySoundActivity;
import com.telrotro.activity.DiyTypinActivity;
import com.telrotro.activity.FontListActivity;
import com.telrotro.activity.PreferenceActivity;
import com.telrotro.sticker.TemplateView;

import stylish.emoji.fonts.keyboard.vn.R;

public class DiySettingFragment extends Fragment {
    LinearLayout layoutnoAd;
    LinearLayout loaderContainer;
    TemplateView admob_native_template;
    LinearLayout layoutbackground;
    LinearLayout layoutaboutus;
    LinearLayout layoutshareapp;
    LinearLayout layoutrateus;
    LinearLayout layoutpreference;
    LinearLayout layoutfont;
    LinearLayout layoutsound;
    LinearLayout layoutyping;
    LinearLayout layoutad;
    LinearLayout layoudonate;
    LinearLayout layouremovead;
    MaterialRippleLayout back_rel_layout;
    ImageView ic_noAd;
    AppCompatImageView ic_setting_diy, ic_setting_font, ic_setting_preference, ic_setting_about, ic_setting_donate, ic_setting_remove_ad, ic_setting_typing, ic_setting_sound;
    AppCompatImageView ic_setting_share, ic_setting_rate;
    RelativeLayout top;
    FrameLayout nativeUnit;
    AppCompatImageView BackButton;
    private View v;
    /**
     * Holds the SystemClock.elapsedRealtime value of the last accepted tap, and is shared by every
     * listener that checks it. A start value of 0 lets the first tap through once the device has
     * been up for more than 700 ms.
     */
    private long mLastClickTime = 0;
    private RelativeLayout adView1;
    String skuList = "purchase_app_key";

    public DiySettingFragment() {
        // Required empty public constructor
    }

    /**
     * Binds each view field to its view in the inflated layout. If an id is missing from the
     * layout, its field stays null and the later setup steps fail on it.
     */
    private void allfindViewById(View v) {
        top = v.findViewById(R.id.top);
        ic_setting_diy = v.findViewById(R.id.ic_setting_diy);
        ic_setting_preference = v.findViewById(R.id.ic_setting_preference);
        ic_setting_font = v.findViewById(R.id.ic_setting_font);
        ic_setting_about = v.findViewById(R.id.ic_setting_about);
        layoutsound = v.findViewById(R.id.layoutsound);
        layoutyping = v.findViewById(R.id.layoutyping);
        layoudonate = v.findViewById(R.id.layoudonate);
        layouremovead = v.findViewById(R.id.layouremovead);
        ic_setting_sound = v.findViewById(R.id.ic_setting_sound);
        ic_setting_typing = v.findViewById(R.id.ic_setting_typing);
        ic_setting_donate = v.findViewById(R.id.ic_setting_donate);
        ic_setting_remove_ad = v.findViewById(R.id.ic_setting_remove_ad);
        ic_noAd = v.findViewById(R.id.ic_noAd);
        ic_setting_share = v.findViewById(R.id.ic_setting_share);
        ic_setting_rate = v.findViewById(R.id.ic_setting_rate);
        layoutbackground = v.findViewById(R.id.layoutbackground);
        layoutaboutus = v.findViewById(R.id.layoutaboutus);
        layoutshareapp = v.findViewById(R.id.layoutshareapp);
        layoutrateus = v.findViewById(R.id.layoutrateus);
        layoutpreference = v.findViewById(R.id.layoutpreference);
        layoutfont = v.findViewById(R.id.layoutfont);
        layoutnoAd = v.findViewById(R.id.layoutnoAd);
        BackButton = v.findViewById(R.id.BackButton);
        back_rel_layout = v.findViewById(R.id.back_rel_layout);
        admob_native_template = v.findViewById(R.id.admob_native_template);
        layoutad = v.findViewById(R.id.layoutad);
        nativeUnit = v.findViewById(R.id.nativeUnit);
        loaderContainer = v.findViewById(R.id.admob_ad_loader_layout);

    }

    /**
     * The remote flag only controls the navigation bar. The top bar is hidden on every call,
     * whatever the flag says.
     */
    private void hideView() {
        if (com.telrotro.staticData.Data.remoteConfig.getBoolean(com.telrotro.staticData.Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
        top.setVisibility(View.GONE);
    }

    /**
     * Sticky immersive mode hides the navigation bar, and a swipe from the edge shows it only for
     * a short time. This reads the window through getActivity(), so it needs the fragment to be
     * attached.
     */
    private void hidenavView() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Sets each settings icon in code, which replaces whatever image the layout gave that view.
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
        ic_setting_donate.setImageResource(R.drawable.ic_setting_donate);
        ic_setting_remove_ad.setImageResource(R.drawable.ic_setting_ads);
    }

    /**
     * The order matters here: the views are bound first, because setAllClick, hideView and
     * loadIcon dereference the bound fields.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activity_diy_setting, container, false);
        allfindViewById(v);
        setAllClick();

        hideView();

        initappPurchase();

        loadIcon();
        checkAndShowAdWithRemote();

        return v;
    }

    /**
     * Each row gets its own listener instance. A row that is not wired here does nothing on a tap
     * from this fragment.
     */
    public void setAllClick() {
        layoutbackground.setOnClickListener(new BackgroundClickListener());
        layoutaboutus.setOnClickListener(new AboutUsClickListener());
        layoutshareapp.setOnClickListener(new ShareClickListener());
        layoutrateus.setOnClickListener(new RateUsClickListener());
        layoutpreference.setOnClickListener(new PreferenceClickListener());
        layoutfont.setOnClickListener(new FontClickListener());
        layoutsound.setOnClickListener(new SoundClickListener());
        layoutyping.setOnClickListener(new TypingClickListener());

        layouremovead.setOnClickListener(new RemoveAdClickListener());
    }

    private void initappPurchase() {
    }


    public void checkAndShowAdWithRemote() {
    }


    private class BackgroundClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Debounce check. If the last accepted tap was at 10000 ms, a tap at 10500 gives 500 <
            // 700 and is ignored. A tap at 10800 gives 800, so it passes and 10800 is stored.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            // An exception thrown while building or starting the intent is caught and ignored, so
            // the tap may simply do nothing.
            try {
                Intent intent = new Intent(getActivity(), DiyActivity.class);
                // The receiving activity reads these two extras by name, so each key must match
                // its spelling exactly. Both are false here.
                intent.putExtra("fromDiyList", false);
                intent.putExtra("thmeEdit", false);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private class AboutUsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            // This start call has no try block, so a failure to start it reaches the caller.
            Intent intent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(intent);
        }
    }

    private class ShareClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            try {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The new-task flag is set on both the inner send intent and the chooser.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                // The shared text is the share_text string, then a blank line, then the app's
                // store listing address, which ends with this package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) +
                        "\n\n" + "https://play.google.com/store/apps/details?id=" +
                        getActivity().getPackageName());
                // The chooser asks the user to pick a target app every time, even when a default
                // app exists.
                Intent share = Intent.createChooser(shareIntent, "Share via");
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(share);

            } catch (Exception e) {
            }
        }
    }


    private class RateUsClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            // The market scheme opens the installed store app. NO_HISTORY keeps the store page out
            // of the back stack. NEW_DOCUMENT together with MULTIPLE_TASK opens the page as its
            // own entry in recents.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // This runs when no app handles the market scheme and falls back to the web store
                // page. It sits outside the try, so a failure here reaches the caller.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
        }
    }

    private class PreferenceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), PreferenceActivity.class);
            startActivity(intent);
        }
    }

    private class FontClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), FontListActivity.class);
            startActivity(intent);
        }
    }

    private class SoundClickListener implements View.OnClickListener {
        /**
         * Opens the sound screen on every tap, because this listener does not check
         * mLastClickTime.
         */
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), DiySoundActivity.class);
            startActivity(intent);
        }
    }

    private class TypingClickListener implements View.OnClickListener {
        /**
         * Opens the typing screen on every tap, because this listener does not check
         * mLastClickTime.
         */
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), DiyTypinActivity.class);
            startActivity(intent);
        }
    }

    private class RemoveAdClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
        }
    }
}
