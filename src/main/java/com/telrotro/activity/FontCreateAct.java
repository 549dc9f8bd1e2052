/*
 * Menu screen with four image buttons. findId binds the views and click attaches one listener per
 * button. Two buttons open InstaBioCreatorActivity and differ only in the int extra under
 * "activity_identifier" (10 or 20). The other two open DecorateReal and EmoticonActivity, first
 * showing a preloaded interstitial from DownloadClickIntAdmobAdLoader when ads are not removed and
 * one is ready. Banner ads are paused, resumed and destroyed along with the activity's lifecycle.
 */
package com.telrotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrotro.newFun.activity.DecorateReal;
import com.telrotro.newFun.activity.EmoticonActivity;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.staticData.Data;

import stylish.emoji.fonts.keyboard.vn.R;

public class FontCreateAct extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Overwritten just before each InstaBioCreatorActivity launch, so it holds the value of the
     * last tap.
     */
    int activityType;
    FrameLayout bannerUnit;
    String activityExtraKey = "activity_identifier";




    /**
     * Depends on findId having run first; otherwise the button fields are null and
     * setOnClickListener throws.
     */
    private void click() {


        decoration_btn.setOnClickListener(new ClickWalls());
        create_compose_btn.setOnClickListener(new ClickLock());
        create_emoji_btn.setOnClickListener(new ClickExtra());
        create_insta_crl.setOnClickListener(new ClickFunc());

    }

    private void findId() {


        decoration_btn = findViewById(R.id.decoration_btn);
        create_compose_btn = findViewById(R.id.create_compose_btn);
        create_emoji_btn = findViewById(R.id.create_emoji_btn);
        create_insta_crl = findViewById(R.id.create_insta_crl);
        bannerUnit = findViewById(R.id.bannerUnit);


    }

    private LayoutInflater layoutInflater;
    ImageView decoration_btn;
    ImageView create_compose_btn;
    ImageView create_emoji_btn;
    ImageView create_insta_crl;

   public void checkAndShowAdWithRemote(){
        // The outer branch is taken only when the remote flag is the text "true". Inside it, the
        // stored "app_from_playstore" preference chooses between the admob_native_new_2 and
        // back_admob_native_new_2 keys. Each branch reads a remote-config value, falls back to a
        // string resource when it is empty, and logs which path ran.
        if(Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true")){
            if(PreferenceManager.getStringData(FontCreateAct.this,"app_from_playstore").equals("true")){
                if(!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")){
                    Data.checkLog("admob download  & play store  native load  ");
                    Data.remoteConfig.getString(Data.admob_native_new_2);
                }
                else {
                    Data.checkLog("admob download  & play store  native  load  else ");
                    getString(R.string.admob_native_play);
                }
            }
            else {
                if(!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals("")){
                    Data.checkLog("admob download  & play store no  native  load   ");
                    Data.remoteConfig.getString(Data.back_admob_native_new_2);
                }
                else {
                    Data.checkLog("admob download  & play store no  native  load  else ");
                    getString(R.string.back_admob_native);
                }
            }
        }
        else {
            if(!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")){
                Data.checkLog("admob download no & app store   native  load   ");
                Data.remoteConfig.getString(Data.admob_native_new_2);
            }
            else {
                Data.checkLog("admob download no & app store   native  load  else ");
                getString(R.string.admob_native_play);
            }

        }
        LayoutInflater layoutInflater = LayoutInflater.from(FontCreateAct.this);
        View view = layoutInflater.inflate(R.layout.admob_native1,null);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_create);
        layoutInflater = LayoutInflater.from(this);
        findId();


        checkAndShowAdWithRemote();
        // The interstitial is preloaded only when ads are not removed, so the button handlers can
        // find one ready through isAdLoaded.
        if (!PreferenceManager.getBooleanData(this, "is_remove_ads")) {
            DownloadClickIntAdmobAdLoader.loadAd(this, true);
        }

        click();


    }

    @Override
    protected void onDestroy() {
        // Exceptions from destroying the banners are swallowed so super.onDestroy always runs.
        try {
            BannerAds.destroyFbAd();
            BannerAds.destroyAd(true);
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BannerAds.pauseAd(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        BannerAds.resumeAd(true);
        super.onResume();
    }


    /**
     * There are three outcomes. With ads removed, the tap goes straight to DecorateReal. With an
     * ad ready, it is shown and navigation waits for adfinished. With no ad ready, the tap also
     * goes straight there.
     */
    private class ClickWalls implements View.OnClickListener {
        private ClickWalls() {
        }

        @Override
        public void onClick(View view) {



            if (!PreferenceManager.getBooleanData(FontCreateAct.this, "is_remove_ads")) {
                if (DownloadClickIntAdmobAdLoader.isAdLoaded(FontCreateAct.this, true)) {
                    DownloadClickIntAdmobAdLoader.showAd(FontCreateAct.this, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                        @Override
                        public void adfinished() {
                            // The next interstitial is requested before navigating, so a later tap
                            // can find one loaded.
                            DownloadClickIntAdmobAdLoader.loadAd(FontCreateAct.this, true);

                            startActivity(new Intent(FontCreateAct.this, DecorateReal.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
                } else {
                    startActivity(new Intent(FontCreateAct.this, DecorateReal.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else {
                startActivity(new Intent(FontCreateAct.this, DecorateReal.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }


        }
    }

    /**
     * Launches InstaBioCreatorActivity with identifier 10; ClickFunc launches the same screen with
     * 20.
     */
    private class ClickLock implements View.OnClickListener {
        private ClickLock() {
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FontCreateAct.this, InstaBioCreatorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityType = 10;
            intent.putExtra(activityExtraKey,activityType);
            startActivity(intent);



        }
    }

    /**
     * Follows the same ad-gated flow as ClickWalls, ending at EmoticonActivity.
     */
    private class ClickExtra implements View.OnClickListener {
        private ClickExtra() {
        }

        @Override
        public void onClick(View view) {
            if (!PreferenceManager.getBooleanData(FontCreateAct.this, "is_remove_ads")) {
                if (DownloadClickIntAdmobAdLoader.isAdLoaded(FontCreateAct.this, true)) {
                    DownloadClickIntAdmobAdLoader.showAd(FontCreateAct.this, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                        @Override
                        public void adfinished() {
                            DownloadClickIntAdmobAdLoader.loadAd(FontCreateAct.this, true);

                            startActivity(new Intent(FontCreateAct.this, EmoticonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
                } else {
                    startActivity(new Intent(FontCreateAct.this, EmoticonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else {
                startActivity(new Intent(FontCreateAct.this, EmoticonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * The value 20 is the only thing that separates this launch from ClickLock's.
     */
    private class ClickFunc implements View.OnClickListener {
        private ClickFunc() {
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FontCreateAct.this, InstaBioCreatorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityType = 20;
            intent.putExtra(activityExtraKey,activityType);
            startActivity(intent);
        }
    }
}
