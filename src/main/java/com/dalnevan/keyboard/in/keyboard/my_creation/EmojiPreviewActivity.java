/*
 * Shows a list of emoji image paths from the launching intent in a full-screen pager, starting at
 * a requested position, and lets the user share, favourite, unfavourite or delete the image on
 * screen. Each page change goes through pageChangeListener to displayMetaInfo, which sets
 * currentEmojiPath and isFavourite; every button handler then reads them. Banner and interstitial
 * ads depend on remote config flags and an "is_remove_ads" preference. The interstitial is
 * preloaded in onCreate, and when it is shown before an action, the action runs only in the ad's
 * finish callback.
 */
package com.dalnevan.keyboard.in.keyboard.my_creation;

import android.util.Log;
import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.pager.PreviewPagerAdapter;
import com.telrotro.zenneza.EmojiDatabase;
import com.telrotro.zenneza.EmojiFileHelper;
import com.telrotro.zenneza.ShareHelper;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.staticData.Data;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class EmojiPreviewActivity extends BaseActivity {

    public String TAG5 = EmojiPreviewActivity.class.getSimpleName();
    public ImageView backButton;
    public ImageView shareImageButton;
    public ImageView whatsappShareButton;
    public ImageView facebookShareButton;
    public ImageView instagramShareButton;
    public ImageView emailShareButton;
    public ImageView favButton;
    public ImageView deleteButton;
    public LinearLayout shareLayout;
    public ProgressBar progressBar;
    public RelativeLayout toolbarLayout;
    /**
     * Replaced in initData by the intent's "images" extra and shrunk in place by deletions, so the
     * pager adapter and the "x of n" label always reflect its current size.
     */
    public ArrayList<String> images = new ArrayList<>();
    public ViewPager viewPager;
    public EmojiDatabase favouriteStore;
    /**
     * Path of the image on the current page; it stays null until displayMetaInfo first runs, and
     * every share, favourite and delete action works on it.
     */
    public String currentEmojiPath;
    /**
     * True when opened from the favourites list, in which case initData hides the delete button.
     */
    public boolean isFromFav = false;
    /**
     * Cached favourite state of the current page, used by the delete dialog to decide whether a
     * favourite entry must be removed too.
     */
    public boolean isFavourite;
    public CustomTextViewSubTitle countLabel;
    public PreviewPagerAdapter pagerAdapter;
    public Activity currentActivity;
    FrameLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_activity_emoji_preview);
        // Hides the status bar for the whole preview, independent of the optional navigation-bar
        // hiding in hideView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        currentActivity = this;
        bannerContainer=findViewById(R.id.bannerUnit);
        // Runs after bannerContainer is looked up, because both ad branches pass that container to
        // BannerAds.
        checkAndShowAdWithRemote();
        hideView();
        // Preloads the interstitial so it may already be loaded when the share or unfavourite
        // handlers check isAdLoaded.
        DownloadClickIntAdmobAdLoader.loadAd(this,true);
    }

    private boolean appInstalledOrNot(String str) {
        PackageManager packageManager = getPackageManager();
        try {
            // Any package lookup that throws NameNotFoundException counts as not installed; the
            // returned info itself is ignored.
            packageManager.getPackageInfo(str, 1);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    private void hideView() {
        // Navigation hiding is switched on remotely; when the flag is false the system bars keep
        // their default behaviour.
        if(Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)){
            hidenavView();
        }
    }
    private void hidenavView(){
        // With immersive sticky mode the navigation bar stays hidden, and a swipe from the edge
        // only shows it for a moment.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    /**
     * The banner loads only when the remote flag is on and the user has not removed ads; in both
     * other cases the container is hidden.
     */
    public void checkAndShowAdWithRemote() {
        if (Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable)) {

            if (PreferenceManager.getBooleanData(this, "is_remove_ads")) {
                BannerAds.hideLay(this,bannerContainer,true);
            } else {
                BannerAds.loadAdmob_BannerADs(this,bannerContainer,true);
            }

        } else {
            BannerAds.hideLay(this,bannerContainer,true);
        }
    }

    @Override
    protected void onDestroy() {
        // Ad resources are released before the activity's own teardown in super.onDestroy.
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
    public void onResume() {
        super.onResume();
        BannerAds.resumeAd(true);
    }
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setupViews() {

    }

    /**
     * All eight buttons share this activity as their click handler, so onClick tells them apart by
     * view id.
     */
    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);
        facebookShareButton.setOnClickListener(this);
        instagramShareButton.setOnClickListener(this);
        whatsappShareButton.setOnClickListener(this);
        emailShareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void bindViews() {
        toolbarLayout = findViewById(R.id.relative_toolbar);
        backButton = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.iv_delete);
        favButton = findViewById(R.id.iv_fav);
        progressBar = findViewById(R.id.progressBar);
        shareLayout = findViewById(R.id.linear_share);
        facebookShareButton = findViewById(R.id.iv_facebook_share);
        instagramShareButton = findViewById(R.id.iv_instagram_share);
        emailShareButton = findViewById(R.id.iv_email_share);
        whatsappShareButton = findViewById(R.id.iv_whatsup_share);
        shareImageButton = findViewById(R.id.iv_share_image);
        viewPager = findViewById(R.id.viewpager);
        countLabel = findViewById(R.id.lbl_count);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initData() {
        favouriteStore = new EmojiDatabase(activity);
        // The current field value, false, is the default when the extra is absent.
        isFromFav = getIntent().getBooleanExtra("isFromFav", isFromFav);
        images = getIntent().getStringArrayListExtra("images");
        // Falls back to the field's initializer, 0, when the caller passes no "position" extra.
        initialPosition = getIntent().getIntExtra("position", initialPosition);
        pagerAdapter = new PreviewPagerAdapter(activity, images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Needs viewPager and countLabel already bound; selectPage fills in the label and
        // favourite state for the opening page.
        selectPage(initialPosition);
        // Deleting an image from the favourites view is not offered.
        deleteButton.setVisibility(isFromFav ? View.GONE : View.VISIBLE);
    }

    // Image pager page change listener
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {}

        // Each swipe refreshes currentEmojiPath, the favourite icon and the counter for the new
        // page.
        @Override
        public void onPageSelected(int i) {
            displayMetaInfo(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {}
    };

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // When this screen is the only one in its task, for example when launched directly, back
        // opens Nav_ZenneZaActivity in a fresh task instead of closing the app.
        if(isTaskRoot()){
            Intent intent=new Intent(activity,Nav_ZenneZaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Elapsed-realtime timestamp of the last accepted click; 0 lets the first click through.
     */
    public long lastClickTime=0;
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Debounce: with a click accepted at 5000 ms, a click at 5600 ms is dropped (600 < 1000)
        // without updating lastClickTime, so one at 6100 ms is accepted.
        if(SystemClock.elapsedRealtime()-lastClickTime<1000){
            return;
        }
        lastClickTime=SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;

            case R.id.iv_delete:
                showDeleteDialog();
                return;

            case R.id.iv_email_share:
                ShareHelper.shareViaEmail(currentActivity, currentEmojiPath);
                return;

            case R.id.iv_facebook_share:
                ShareHelper.shareToPlatform(currentActivity, currentEmojiPath, ShareHelper.FACEBOOK);
                return;

            case R.id.iv_fav:
                // An image that is already a favourite needs confirmation to remove; otherwise it
                // is added at once and the icon is marked selected.
                if (favouriteStore.checkFavourite(currentEmojiPath)) {
                    showUnfavouriteDialog();
                    return;
                }else {
                    favouriteStore.addFavourite(currentEmojiPath);
                    favButton.setSelected(true);
                }
                return;

            case R.id.iv_instagram_share:
                ShareHelper.shareToPlatform(currentActivity, currentEmojiPath, ShareHelper.INSTAGRAM);
                return;

            case R.id.iv_share_image:
                ShareHelper.shareImage(currentActivity, currentEmojiPath);
                return;

            case R.id.iv_whatsup_share:
                // When the target app is missing, the user is sent to its store listing rather
                // than shown a share sheet.
                if (!appInstalledOrNot("com.whatsapp")) {
                    Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException unused) {
                        // Used when no app handles the store scheme; the same listing opens
                        // through a web address instead.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                        return;
                    }
                }else{

                    // Share gating: with interstitials disabled or ads removed, the share runs at
                    // once; otherwise a loaded ad is shown first.
                    if (Data.remoteConfig.getBoolean(Data.is_zenneza_interstrial_enable)) {

                        if (PreferenceManager.getBooleanData(activity, "is_remove_ads")) {/*If Ads Removed By  User*/

                            ShareHelper.shareToPlatform(currentActivity, currentEmojiPath, ShareHelper.GENERIC);

                        } else {
                            if (DownloadClickIntAdmobAdLoader.isAdLoaded(activity, true)) {
                                // The share waits until the ad is finished, and the next
                                // interstitial is requested in the same callback so a later action
                                // can use it.
                                DownloadClickIntAdmobAdLoader.showAd(activity, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                                    @Override
                                    public void adfinished() {
                                        DownloadClickIntAdmobAdLoader.loadAd(activity, true);
                                        ShareHelper.shareToPlatform(currentActivity, currentEmojiPath, ShareHelper.GENERIC);
                                    }
                                });
                            } else {
                                ShareHelper.shareToPlatform(currentActivity, currentEmojiPath, ShareHelper.GENERIC);
                            }
                        }
                    } else {
                        ShareHelper.shareToPlatform(currentActivity, currentEmojiPath, ShareHelper.GENERIC);
                    }
                }
                return;

            default:
                break;
        }
    }

    public void showUnfavouriteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure want to unfavourite it?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int i) {

                // Uses the same ad gating as the share button; when an ad is shown, the dialog
                // stays open until the ad's callback dismisses it and removes the favourite.
                if (Data.remoteConfig.getBoolean(Data.is_zenneza_interstrial_enable)) {

                    if (PreferenceManager.getBooleanData(activity, "is_remove_ads")) {/*If Ads Removed By  User*/
                        dialog.dismiss();
                        favouriteStore.removeFavourite(currentEmojiPath);
                        favButton.setSelected(false);

                    } else {
                        if (DownloadClickIntAdmobAdLoader.isAdLoaded(activity, true)) {
                            DownloadClickIntAdmobAdLoader.showAd(activity, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                                @Override
                                public void adfinished() {
                                    DownloadClickIntAdmobAdLoader.loadAd(activity, true);
                                    dialog.dismiss();
                                    favouriteStore.removeFavourite(currentEmojiPath);
                                    favButton.setSelected(false);
                                }
                            });
                        } else {
                            dialog.dismiss();
                            favouriteStore.removeFavourite(currentEmojiPath);
                            favButton.setSelected(false);
                        }
                    }
                } else {
                    dialog.dismiss();
                    favouriteStore.removeFavourite(currentEmojiPath);
                    favButton.setSelected(false);
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On confirmation, removes the favourite entry if one exists, deletes the file, drops the path
     * from images and rebuilds the pager, then shows a neighbouring page or leaves when nothing is
     * left.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure want to delete this emoji?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // isFavourite was set by displayMetaInfo for this page; the store is checked again
                // before removing.
                if (isFavourite && favouriteStore.checkFavourite(currentEmojiPath)) {
                    favouriteStore.removeFavourite(currentEmojiPath);
                }
                EmojiFileHelper.deleteFile(activity, currentEmojiPath);
                if (!images.isEmpty()) {
                    // Read before the adapter is replaced so the neighbouring page can be restored
                    // afterwards.
                    int currentItem = viewPager.getCurrentItem();
                    images.remove(currentItem);
                    // A fresh adapter over the shortened list rebuilds the pages, so the deleted
                    // image no longer appears.
                    pagerAdapter = new PreviewPagerAdapter(activity, images);
                    viewPager.setAdapter(pagerAdapter);
                    pagerAdapter.notifyDataSetChanged();
                    if (!images.isEmpty()) {
                        // Deleting the last page steps back one: with 3 images at index 2, the
                        // list shrinks to 2, index 2 equals the size, and page 1 is shown;
                        // deleting index 0 stays at 0, which now holds the former second image.
                        if (currentItem == images.size()) {
                            currentItem--;
                        }
                        selectPage(currentItem);
                        return;
                    }
                    // The list became empty after this deletion, so the screen is closed through
                    // the same back logic.
                    onBackPressed();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    // Init meta info like path and filemeta details
    public void displayMetaInfo(int position) {
        Log.d(TAG5, "displayMetaInfo: " + position);
        try {
            // An index out of range, or images being null, throws here and goes to the catch
            // below.
            currentEmojiPath = images.get(position);
            isFavourite = favouriteStore.checkFavourite(currentEmojiPath);
            // Counter is one-based: position 0 of 5 images shows "1 of 5".
            countLabel.setText((position + 1) + " of " + images.size());
            favButton.setSelected(isFavourite);
        } catch (Exception e) {
            // Leaves the screen only when there are no images; other failures keep the previous
            // state.
            if (images != null && images.isEmpty()) {
                onBackPressed();
            }
        }
    }

    /**
     * displayMetaInfo is called directly because ViewPager fires onPageSelected only when the item
     * actually changes, so reselecting the current page, such as the opening page 0, would not
     * refresh the counter or favourite icon.
     */
    public void selectPage(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(position);
    }

    /**
     * Page shown first when the intent has no "position" extra.
     */
    public int initialPosition = 0;
}
