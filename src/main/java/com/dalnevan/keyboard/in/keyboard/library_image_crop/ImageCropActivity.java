/*
 * Lets the user crop and rotate a photo whose file path arrives in the launching intent, then
 * hands the cropped bitmap back through static fields on CropResult. onCreate sets up the
 * full-screen window and layout, binds every control to one shared click listener, and decodes the
 * image into the CropImageView. Ratio, shape and rotation buttons change the view's settings
 * directly. The done button calls saveCroppedImage, which stores the bitmap and then closes the
 * gallery screens and this activity with a result. A banner ad is loaded, paused, resumed and
 * destroyed in step with the activity's lifecycle.
 */
package com.dalnevan.keyboard.in.keyboard.library_image_crop;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenneZa.library_gallery.GalleryActivity;
import com.zenneZa.library_gallery.GalleryAlbumActivity;
import com.telrotro.crop.CropResult;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.staticData.Data;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class ImageCropActivity extends Activity {
    public CropImageView cropImageView;
    public Context context;
    public ProgressBar progressBar;
    FrameLayout bannerContainer;
    /**
     * One listener serves every button, with a one-second debounce: a click counts only if at
     * least 1000 ms have passed since the last accepted click. For example, with lastClickTime at
     * 4500 a click at 5000 is dropped, while one at 5600 is handled and becomes the new
     * lastClickTime.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - ImageCropActivity.this.lastClickTime >= 1000) {
                // The time is recorded before the switch, so back, done and rotate clicks start
                // the one-second lockout just as ratio clicks do.
                ImageCropActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                switch (view.getId()) {
                    case R.id.button16_9:
                        ImageCropActivity.this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                        return;
                    case R.id.button1_1:
                        ImageCropActivity.this.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                        return;
                    case R.id.button3_4:
                        ImageCropActivity.this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                        return;
                    case R.id.button4_3:
                        ImageCropActivity.this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                        return;
                    case R.id.button9_16:
                        ImageCropActivity.this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                        return;
                    case R.id.buttonCircle:
                        ImageCropActivity.this.cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                        return;
                    case R.id.buttonCustom:
                        // Sets a fixed custom ratio of 7 to 5 rather than a preset mode.
                        ImageCropActivity.this.cropImageView.setCustomRatio(7, 5);
                        return;
                    case R.id.buttonFitImage:
                        ImageCropActivity.this.cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                        return;
                    case R.id.buttonFree:
                        ImageCropActivity.this.cropImageView.setCropMode(CropImageView.CropMode.FREE);
                        return;
                    default:
                        // Ids that the first switch does not match fall through to this second
                        // switch; ids in neither switch are ignored.
                        switch (view.getId()) {
                            case R.id.buttonShowCircleButCropAsSquare:
                                ImageCropActivity.this.cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                                return;
                            case R.id.iv_back:
                                ImageCropActivity.this.finish();
                                return;
                            case R.id.iv_done:
                                ImageCropActivity.this.saveCroppedImage();
                                return;
                            case R.id.iv_left:
                                ImageCropActivity.this.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                                return;
                            case R.id.iv_right:
                                ImageCropActivity.this.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                                return;
                            default:
                                return;
                        }
                }
            }
        }
    };
    public boolean isProcessing = false;
    public long lastClickTime = 0;

    /**
     * Must run after setContentView, because it looks up views in that layout, and before onCreate
     * sets the image, because it assigns cropImageView. The crop mode starts as square until a
     * ratio button is pressed.
     */
    private void bindViews() {
        this.cropImageView = findViewById(R.id.cropImageView);
        this.progressBar = findViewById(R.id.progressBar);
        this.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        findViewById(R.id.iv_done).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(this.clickListener);
        findViewById(R.id.button1_1).setOnClickListener(this.clickListener);
        findViewById(R.id.button3_4).setOnClickListener(this.clickListener);
        findViewById(R.id.button4_3).setOnClickListener(this.clickListener);
        findViewById(R.id.button9_16).setOnClickListener(this.clickListener);
        findViewById(R.id.button16_9).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(this.clickListener);
        findViewById(R.id.iv_left).setOnClickListener(this.clickListener);
        findViewById(R.id.iv_right).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(this.clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(this.clickListener);
        findViewById(R.id.iv_back).setOnClickListener(this.clickListener);
    }

    /**
     * Closes the gallery album and gallery screens through their static instances when they exist,
     * so the result goes back past them. -1 is the value of Activity.RESULT_OK, and the Intent
     * carries no extras because the caller reads the bitmap from CropResult.
     */
    private void finishWithResult() {
        if (GalleryAlbumActivity.instance != null) {
            GalleryAlbumActivity.instance.finish();
        }
        if (GalleryActivity.getInstance() != null) {
            GalleryActivity.getInstance().finish();
        }
        setResult(-1, new Intent());
        finish();
    }

    private void hideNavigationIfEnabled() {
        // Hides system bars only when the remote config flag is on; otherwise the default system
        // UI stays as it is.
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hideSystemUi();
        }
    }

    private void hideSystemUi() {
        // Applies these visibility flags to the decor view, which holds the system UI state for
        // the whole window.
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    /**
     * Called from the done button. It makes sure an ".Image" folder exists under
     * Data.file_path_without, then puts the cropped bitmap from the view into both static
     * CropResult fields before finishing with a result.
     */
    public void saveCroppedImage() {
        this.progressBar.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder().append(Data.file_path_without);
        File file = new File(builder.append(File.separator).append(".Image").toString());
        if (!file.exists()) {
            file.mkdir();
        }
        file.getPath();
        CropResult.croppedBitmap = this.cropImageView.getCroppedBitmap();
        CropResult.sourceBitmap = this.cropImageView.getCroppedBitmap();
        this.progressBar.setVisibility(View.GONE);
        finishWithResult();
    }

    public void loadBannerAd() {
        // No banner is shown when the remote flag is off or the user's "is_remove_ads" preference
        // is true. Only when the flag is on and that preference is not set does an ad load into
        // bannerContainer.
        if (!Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable) || PreferenceManager.getBooleanData(this, "is_remove_ads")) {
            BannerAds.hideLay(this, bannerContainer, true);
        } else {
            BannerAds.loadAdmob_BannerADs(this, bannerContainer, true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fullscreen flag is set before setContentView so the layout is built for the
        // fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.emoji_activity_crop2);
        // bannerContainer has to be assigned before loadBannerAd runs further down, because both
        // of its branches use it.
        bannerContainer = findViewById(R.id.bannerUnit);
        bindViews();
        hideNavigationIfEnabled();
        this.context = this;
        loadBannerAd();
        // The intent must carry the "selected_phone_image" path, since a null string makes the
        // File constructor throw. BitmapFactory.decodeFile returns null if the file cannot be
        // decoded.
        Bitmap imageBitmap = BitmapFactory.decodeFile(new File(getIntent().getStringExtra("selected_phone_image")).getAbsolutePath());
        this.cropImageView.setImageBitmap(imageBitmap);
    }

    @Override
    protected void onDestroy() {
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);
        // Clears the view's reference to the source bitmap. The cropped bitmap handed over in
        // CropResult is held separately and is not touched here.
        this.cropImageView.setImageBitmap(null);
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
        // Clears the processing flag each time the activity returns to the foreground.
        this.isProcessing = false;
        BannerAds.resumeAd(true);
    }
}
