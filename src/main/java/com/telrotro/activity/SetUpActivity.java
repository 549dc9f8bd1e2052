/*
 * Guides the user through two setup steps: enabling the app's input method (SimpleIME) in system
 * settings, then choosing it as the default keyboard. Step one opens input method settings and
 * schedules a FancyInputMethodChangedReceiver task on the shared Utils.timer every 500 ms. Step
 * two opens the system keyboard picker. When the window regains focus, onWindowFocusChanged checks
 * the state again, updates the prompts and images, and moves to ListOnlineThemeActivity once both
 * steps are done. A bottom banner ad can load too, with one retry on a backup unit, depending on
 * remote config and the is_remove_ads preference.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrotro.Utility.Utils;
import com.telrotro.ads.AdListener;
import com.telrotro.ads.AdRequest;
import com.telrotro.ads.AdSize;
import com.telrotro.ads.AdView;
import com.telrotro.ads.LoadAdError;
import com.bumptech.glide.Glide;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.receivers.FancyInputMethodChangedReceiver;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;

import java.util.Timer;

import stylish.emoji.fonts.keyboard.vn.R;

public class SetUpActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout guide_step_one_ripple_layout, guide_step_two_ripple_layout;
    RelativeLayout layoutenable, rel_progress;
    ImageView btnSwitch;
    ImageView btnEnable, img_bg;

    TextView txtPrivacy, enable_text, select_text;
    /**
     * The task that step one schedules on Utils.timer. It is cancelled once the keyboard shows as
     * enabled.
     */
    private FancyInputMethodChangedReceiver imchange;
    private boolean isKeyboardSet, isKeyboardEnabled;
    private FrameLayout frameLayout;
    private FrameLayout bannerUnit;
    private boolean openOnesInputList = false;
    /**
     * Set once both steps are complete, so later focus events skip every check and goHome is
     * reached only once from here.
     */
    private boolean visibleFinishOnlyOne;

    /**
     * Turns the enabled input method list into one string and looks for the package name in it. So
     * any enabled entry whose text contains the package name counts. If the lookup throws, the
     * empty string makes the result false.
     */
    private boolean KeyboardIsEnabled() {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        String strEnable = "";
        try {
            strEnable = imeManager.getEnabledInputMethodList().toString();
        } catch (Exception ignored) {
        }
        return strEnable.contains(getApplicationContext().getPackageName());
    }

    /**
     * The default_input_method secure setting holds a flattened component name. It is compared
     * with SimpleIME's component, and a null result from unflattenFromString compares unequal.
     */
    private boolean KeyboardIsSet() {
        ComponentName componentName = ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), "default_input_method"));
        ComponentName componentName2 = new ComponentName(getApplicationContext(), SimpleIME.class);
        return componentName2.equals(componentName);
    }

    private void hidenavView() {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * The outer catch also covers startActivityForResult, so if opening settings fails, no polling
     * task is scheduled.
     */
    private void proceedAfterPermission() {
        try {
            Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
            startActivityForResult(intent, 0);
        try {
            // Clears cancelled tasks from the old Timer, then puts a new Timer in the shared
            // field. The previous task is cancelled and a new one starts, running every 500 ms
            // after a 500 ms delay.
            Utils.timer.purge();
            Utils.timer = null;
            Utils.timer = new Timer();
            if (imchange != null){
                imchange.cancel();
            }

            imchange = null;
            imchange = new FancyInputMethodChangedReceiver(getApplicationContext(), true);
            Utils.timer.scheduleAtFixedRate(imchange, 500, 500);
        } catch (Exception ignored) {
        }
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_keyboard);
        // Keeps the screen on while this setup screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only created here; it is scheduled when step one is tapped.
        imchange = new FancyInputMethodChangedReceiver(getApplicationContext(), true);
        // Must run before setOnClickListener and the text setup below, since both use the fields
        // it fills.
        findviewbyID();
        setOnClickListener();

        // Html.fromHtml treats the newline as plain whitespace, so the text breaks only where the
        // TextView wraps it.
        txtPrivacy.setText(Html.fromHtml("By Installing or using product, you agree to \n <u><b>Privacy Policy</b></u> and <u><b>Terms of use Agreement</b></u>"), TextView.BufferType.SPANNABLE);

        checkAndShowAdWithRemote();

        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }

        Glide.with(this).load(R.drawable.enable_btn_select).into(btnEnable);
        Glide.with(this).load(R.drawable.switch_btn).into(btnSwitch);


        isKeyboardEnabled = KeyboardIsEnabled();
        isKeyboardSet = KeyboardIsSet();
        // If both steps were already done on an earlier visit, the wizard is skipped and the
        // activity finishes.
        if (isKeyboardSet && isKeyboardEnabled) {
            goHome();
        } else {
            // Stores the first-open flag the first time setup is shown without a finished
            // keyboard.
            if (!PreferenceManager.getBooleanData(this, PreferenceKeys.APP_OPEN_LOG_TAG)) {
                PreferenceManager.saveData(this, PreferenceKeys.APP_OPEN_LOG_TAG, true);
            }
        }
    }

    /**
     * Loads the banner only when the remote flag is true and the is_remove_ads preference is
     * false.
     */
    public void checkAndShowAdWithRemote() {
        if (!Data.remoteConfig.getBoolean(Data.is_setup_screen_bottom_ad_enabled) || PreferenceManager.getBooleanData(this, "is_remove_ads")) {
        } else {
            loadAdmob_BannerADs(SetUpActivity.this);
        }
    }

    public void findviewbyID() {
        guide_step_one_ripple_layout = findViewById(R.id.guide_step_one_ripple_layout);
        guide_step_two_ripple_layout = findViewById(R.id.guide_step_two_ripple_layout);
        layoutenable = findViewById(R.id.layoutenable);
        rel_progress = findViewById(R.id.rel_progress);
        btnSwitch = findViewById(R.id.btnSwitch);
        btnEnable = findViewById(R.id.btnEnable);
        img_bg = findViewById(R.id.img_bg);
        txtPrivacy = findViewById(R.id.txtPrivacy);
        enable_text = findViewById(R.id.enable_text);
        select_text = findViewById(R.id.select_text);
        bannerUnit = findViewById(R.id.bannerUnit);
    }

    /**
     * Finishing here means back navigation from the next screen does not return to setup.
     */
    public void goHome() {
        startActivity(new Intent(this, ListOnlineThemeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every focus change, including the return from settings or the keyboard picker.
     * Enabled but not set shows the step-two prompt and marks step 1. Enabled and set shows
     * progress, marks step 2 and leaves. Neither shows the step-one prompt. Set but not enabled
     * matches neither inner branch, so nothing changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!visibleFinishOnlyOne) {
                isKeyboardEnabled = KeyboardIsEnabled();

                if (isKeyboardEnabled) {
                    try {
                        // Once the keyboard is enabled, the step-one polling is no longer needed.
                        if (imchange != null){
                            imchange.cancel();
                        }
                    } catch (Exception ignored) {
                    }
                }
                isKeyboardSet = KeyboardIsSet();
                if (isKeyboardEnabled || isKeyboardSet) {
                    if (isKeyboardEnabled && !isKeyboardSet) {
                        enable_text.setText("Select Font Keyboard");
                        select_text.setVisibility(View.VISIBLE);
                        if (!PreferenceManager.getBooleanData(this, PreferenceKeys.STAP_1_COMPLETE)) {
                            PreferenceManager.saveData(this, PreferenceKeys.STAP_1_COMPLETE, true);
                        }
                        Glide.with(this).load(R.drawable.enable_btn).into(btnEnable);
                        Glide.with(this).load(R.drawable.switch_btn_select).into(btnSwitch);
                    } else if (isKeyboardEnabled) {
                        guide_step_one_ripple_layout.clearAnimation();
                        guide_step_two_ripple_layout.clearAnimation();
                        rel_progress.setVisibility(View.VISIBLE);
                        visibleFinishOnlyOne = true;
                        if (!PreferenceManager.getBooleanData(this, PreferenceKeys.STAP_2_COMPLETE)) {
                            PreferenceManager.saveData(this, PreferenceKeys.STAP_2_COMPLETE, true);
                        }
                        goHome();
                    }
                } else {
                    enable_text.setText("Click and Enable Font Keyboard ");
                    select_text.setText("");
                    select_text.setVisibility(View.GONE);
                    guide_step_one_ripple_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setOnClickListener() {
        guide_step_one_ripple_layout.setOnClickListener(this);
        guide_step_two_ripple_layout.setOnClickListener(this);
        txtPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy)));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SetUpActivity.this, "No application can handle this request." + " Please install a web browser.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(SetUpActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the two guide layouts are routed here. The privacy text has its own listener.
        switch (view.getId()) {
            case R.id.guide_step_one_ripple_layout:
                proceedAfterPermission();
                break;
            case R.id.guide_step_two_ripple_layout:
                final InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Chooses the banner unit ID with nested conditionals. If is_play_store_download_required is
     * "true" and the app_from_playstore preference is "true", the remote admob_banner_new_2 is
     * used. If is_play_store_download_required is "true" but the preference is not, the remote
     * back_admob_banner_new_2 is used. If is_play_store_download_required is not "true",
     * admob_banner_new_2 is used. An empty remote value falls back to the matching string
     * resource.
     */
    public void loadAdmob_BannerADs(final Activity activity) {
        final AdView mAdView = new AdView(activity);
        AdSize adSize = AdSize.BANNER;
        mAdView.setAdSize(adSize);
        String bannerAdID = Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true") ? (PreferenceManager.getStringData(activity, "app_from_playstore").equals("true") ?
                (Data.remoteConfig.getString(Data.admob_banner_new_2)
                        .equals("") ? activity.getString(R.string.admob_banner_play) : Data.remoteConfig.getString(Data.admob_banner_new_2)) : (Data.remoteConfig.getString(Data.back_admob_banner_new_2)
                .equals("") ? activity.getString(R.string.back_admob_banner) : Data.remoteConfig.getString(Data.back_admob_banner_new_2))) : (Data.remoteConfig.getString(Data.admob_banner_new_2).equals("") ?
                activity.getString(R.string.admob_banner_play) : Data.remoteConfig.getString(Data.admob_banner_new_2));
        mAdView.setAdUnitId(bannerAdID);
        // Stored in a field so the listener callbacks and the reload method work on the same
        // frame.
        frameLayout = activity.findViewById(R.id.admob_banner);
        frameLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Hides the banner and shows the privacy text in its place. The failed view is not
                // removed from the frame, so the retry's AdView is added next to it.
                mAdView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                txtPrivacy.setVisibility(View.VISIBLE);
                // Retry once with the backup banner unit
                loadAdmob_BannerADsReLoad(activity);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                // The banner and the privacy text are shown alternately: each load result shows
                // one and hides the other.
                frameLayout.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
                txtPrivacy.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }
    /**
     * Every branch of the conditional resolves to back_admob_banner_new_2, or to the
     * back_admob_banner resource when that is empty, so the retry always uses the backup unit. Its
     * failure handler does not retry, so each checkAndShowAdWithRemote call makes at most two load
     * attempts.
     */
    public void loadAdmob_BannerADsReLoad(final Activity activity) {
        final AdView mAdView = new AdView(activity);
        AdSize adSize = AdSize.BANNER;
        mAdView.setAdSize(adSize);
        String bannerAdID = Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true") ? (PreferenceManager.getStringData(activity, "app_from_playstore").equals("true") ?
                (Data.remoteConfig.getString(Data.back_admob_banner_new_2)
                        .equals("") ? activity.getString(R.string.back_admob_banner) : Data.remoteConfig.getString(Data.back_admob_banner_new_2)) : (Data.remoteConfig.getString(Data.back_admob_banner_new_2)
                .equals("") ? activity.getString(R.string.back_admob_banner) : Data.remoteConfig.getString(Data.back_admob_banner_new_2))) : (Data.remoteConfig.getString(Data.back_admob_banner_new_2).equals("") ?
                activity.getString(R.string.back_admob_banner) : Data.remoteConfig.getString(Data.back_admob_banner_new_2));
        mAdView.setAdUnitId(bannerAdID);
        frameLayout = activity.findViewById(R.id.admob_banner);
        frameLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                mAdView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                txtPrivacy.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                frameLayout.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
                txtPrivacy.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }
}
