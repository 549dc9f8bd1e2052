/*
 * Lets the user load a photo from a gallery screen or the camera, lay a border frame chosen from a
 * horizontal list over it, and save the framed square cut to a matching shape as a PNG. Border and
 * shape assets are kept in two lists read at the same index, so choosing border i also picks shape
 * i. Pressing done starts SaveMaskTask once; it captures the square view, applies the shape mask
 * off the UI thread, and returns the saved file path to the caller through setResult before
 * finishing. Banner and interstitial ads are switched by remote config flags and a stored
 * remove-ads preference.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenneZa.appcenter.widget.SquareLayout;
import com.zenneZa.library_gallery.GalleryActivity;
import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.widget.EmojiView;
import com.telrotro.adapter2.MaskAdapter;
import com.telrotro.common.BaseClickListener;
import com.telrotro.permission.PermissionManager;
import com.telrotro.util.PermissionDialogs;
import com.bumptech.glide.Glide;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.staticData.Data;
import com.telrotro.utils.AssetUtils;
import com.telrotro.utils.CameraUtils;
import com.telrotro.utils.ImageUtils;
import com.telrotro.utils.LayoutUtils;
import com.telrotro.utils.MaskUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class MaskingActivity extends BaseActivity {
    public RelativeLayout backLayout;
    public EmojiView imageView;
    public LinearLayout bottomLayout;
    public ImageView cameraButton;
    /**
     * Holds the capture target returned when the camera is opened with request code 102;
     * onActivityResult reads it back, because the camera result carries no path of its own here.
     */
    public Uri cameraImageUri;
    public ImageView creationButton;
    public RelativeLayout doneLayout;
    public ImageView galleryButton;
    public RelativeLayout hintLayout;
    public TextView hintText;
    public TextView hintTextSecondary;
    public ImageView maskView;
    public RecyclerView maskRecyclerView;
    public ImageView maskedImageView;
    public ProgressBar progressBar;
    public SquareLayout squareContainer;
    public SquareLayout squareImage;
    public ImageView userButton;
    FrameLayout bannerContainer;
    public String TAG3 = MaskingActivity.class.getSimpleName();
    /**
     * Parallel to shapePaths: entry i here is the visible frame and entry i there is the mask
     * applied when saving, so shapePaths must be at least as long as this list or loadMaskAt
     * throws IndexOutOfBoundsException.
     */
    public ArrayList<String> borderPaths = new ArrayList<>();
    public ArrayList<String> shapePaths = new ArrayList<>();
    /**
     * Non-null from the first done tap onward; it is reset only when saving fails, so further taps
     * during or after a successful save start nothing.
     */
    public SaveMaskTask saveTask = null;
    public String savedPath = null;

    /**
     * Asset path of the shape paired with the shown border; only the path is kept here, and the
     * bitmap is loaded when the image is saved.
     */
    public String currentShapePath = null;

    private void hideView() {
        // The navigation bar is hidden only when the remote config flag is on.
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        // immersive sticky mode with the navigation bar hidden
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    @SuppressLint("WrongConstant")
    private void showPreview(File file) {
        // Switches from the hint to the editable state: the photo and the border overlay become
        // visible and the masked-result view is hidden; Glide loads the file asynchronously.
        hintLayout.setVisibility(View.GONE);
        maskView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        maskedImageView.setVisibility(View.GONE);
        Glide.with(activity).load(file).into(imageView);
        imageView.refresh();
    }

    public void checkAndShowAdWithRemote() {

        // The banner loads only when the remote flag is on and the stored "is_remove_ads"
        // preference is false; in every other case the container is hidden.
        if (Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable) && !PreferenceManager.getBooleanData(MaskingActivity.this, "is_remove_ads")) {
            BannerAds.loadAdmob_BannerADs(this, bannerContainer, true);
        } else {
            BannerAds.hideLay(this, bannerContainer, true);
        }
    }

    public void checkReadWritePermission() {
        // An empty result means nothing is left to ask, so the gallery opens at once with request
        // code 101, the code onActivityResult handles for picked images.
        String[] permissions = PermissionManager.toAsk("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        if (permissions.length == 0) {
            MaskingActivity.this.startActivityForResult(new Intent(MaskingActivity.this.activity, GalleryActivity.class), 101);
            return;
        }
        Dexter.withContext(this.activity).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continuing the request lets the system dialog appear without a custom rationale
                // screen.
                permissionToken.continuePermissionRequest();
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                // Full grant opens the gallery, a permanent denial leads to the settings dialog,
                // and any other denial only shows a toast.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {

                    MaskingActivity.this.startActivityForResult(new Intent(MaskingActivity.this.activity, GalleryActivity.class), 101);
                } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    PermissionDialogs.showSettingsDialog(MaskingActivity.this.activity);
                } else {
                    Toast.makeText(MaskingActivity.this.activity, "Storage Permission not granted..", Toast.LENGTH_SHORT).show();
                }
            }
        }).check();
    }

    @Override
    public void setListeners() {

        backLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClicked(View view) {
                MaskingActivity.this.onBackPressed();
            }
        });
        doneLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClicked(View view) {
                // Saving needs a loaded photo; without a drawable there is nothing to mask.
                if (imageView.getDrawable() == null) {
                    Toast.makeText(MaskingActivity.this.activity, "Please add image for masking..", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The task is stored before execute so a second tap cannot start a parallel save.
                if (MaskingActivity.this.saveTask == null) {
                    SaveMaskTask saveMaskTask = new SaveMaskTask();
                    MaskingActivity.this.saveTask = saveMaskTask;
                    saveMaskTask.execute(new Void[0]);
                }
            }
        });
        galleryButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClicked(View view) {
                checkReadWritePermission();
            }
        });
        userButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClicked(View view) {
                checkReadWritePermission();
            }
        });
        hintText.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClicked(View view) {
                checkReadWritePermission();
            }
        });
        cameraButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClicked(View view) {
                requestCameraPermission();
            }
        });
        creationButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClicked(View view) {
                // Request code 103; a successful result from that screen is forwarded unchanged to
                // this activity's caller.
                MaskingActivity.this.startActivityForResult(new Intent(MaskingActivity.this.activity, MaskedImageActivity.class), 103);
            }
        });
    }

    @Override
    public void setupViews() {
        // The container, image, border and masked views all get the same 1080 by 1080 design size
        // so the layers stack exactly and the captured square matches the scaled mask.
        LayoutUtils.setSize(activity, squareContainer, 1080, 1080);

        LayoutUtils.setSize(activity, squareImage, 1080, 1080);

        LayoutUtils.setSize(activity, imageView, 1080, 1080);

        LayoutUtils.setSize(activity, maskView, 1080, 1080);

        LayoutUtils.setSize(activity, maskedImageView, 1080, 1080);


    }

    @Override
    public void bindViews() {
        this.imageView = findViewById(R.id.iv_image);
        this.maskView = findViewById(R.id.iv_mask);
        this.maskedImageView = findViewById(R.id.iv_masked_image);
        this.backLayout = findViewById(R.id.iv_back_lay);
        this.doneLayout = findViewById(R.id.iv_done_lay);
        this.galleryButton = findViewById(R.id.iv_gallery);
        this.cameraButton = findViewById(R.id.iv_camera);
        this.creationButton = findViewById(R.id.iv_creation);
        this.bottomLayout = findViewById(R.id.linear_bottom);
        this.maskRecyclerView = findViewById(R.id.rv_mask);
        this.squareImage = findViewById(R.id.square_image);
        this.squareContainer = findViewById(R.id.square_container);
        this.hintLayout = findViewById(R.id.relative_hint);
        this.userButton = findViewById(R.id.iv_user);
        this.hintText = findViewById(R.id.tv_hint);
        this.hintTextSecondary = findViewById(R.id.tv_hint);
        this.progressBar = findViewById(R.id.progressBar);
        // Items never change the list's size, so the RecyclerView can skip remeasuring itself when
        // its content changes.
        this.maskRecyclerView.setHasFixedSize(true);
        this.maskRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void initData() {
        // The order in which each folder is listed decides which border pairs with which shape.
        this.shapePaths = AssetUtils.listAssets(activity, "mask/shape");
        this.borderPaths = AssetUtils.listAssets(activity, "mask/border");
        // Shows the first border on start; an empty border folder makes this call throw.
        loadMaskAt(0);
        // The adapter shows borderPaths, so a click index i is used directly for both lists
        // through loadMaskAt.
        this.maskRecyclerView.setAdapter(new MaskAdapter(activity, this.borderPaths, new MaskAdapter.OnItemClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(int i) {
                // Choosing a border returns to the editable photo view in case the masked result
                // was showing.
                MaskingActivity.this.imageView.setVisibility(View.VISIBLE);
                MaskingActivity.this.maskedImageView.setVisibility(View.GONE);
                String str = MaskingActivity.this.borderPaths.get(i);
                str.substring(str.lastIndexOf("/") + 1, str.indexOf("."));
                Activity context = MaskingActivity.this.activity;
                MaskingActivity.this.loadMaskAt(i);
            }
        }));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Gallery result: the returned URI's path is opened as a File; a cancel is silent, and any
        // other non-OK code shows a generic error.
        if (i == 101) {
            if (i2 == Activity.RESULT_OK && intent != null && intent.getData() != null && intent.getData().getPath() != null) {
                showPreview(new File(intent.getData().getPath()));
            } else if (i2 != Activity.RESULT_CANCELED) {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        } else if (i == 102) {
            if (i2 == Activity.RESULT_OK) {
                try {
                    showPreview(new File(this.cameraImageUri.getPath()));
                } catch (Exception unused) {
                    Toast.makeText(activity, getString(R.string.something_went_wrong) + " Please try again...", Toast.LENGTH_SHORT).show();
                }
            } else if (i2 != Activity.RESULT_CANCELED) {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        } else if (i == 103) {
            if (i2 == Activity.RESULT_OK) {
                Uri data = intent.getData();
                Intent intent2 = new Intent();
                intent2.setData(data);
                setResult(Activity.RESULT_OK, intent2);
                finish();
            } else if (i2 != Activity.RESULT_CANCELED) {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The fullscreen flag is set before super.onCreate and setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.emoji_activity_masking);
        bannerContainer = findViewById(R.id.bannerUnit);
        hideView();
        checkAndShowAdWithRemote();
        // Preloads the interstitial so it can be ready when a save finishes.
        DownloadClickIntAdmobAdLoader.loadAd(this, true);
    }

    @Override
    protected void onDestroy() {
        // Errors while tearing down ads are swallowed so super.onDestroy always runs.
        try {
            BannerAds.destroyAd(true);
            BannerAds.destroyFbAd();
        } catch (Exception unused) {
        }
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

    public void requestCameraPermission() {
        // The camera opens only after every requested permission is granted; openCamera returns
        // the URI kept for the 102 result.
        Dexter.withActivity(activity).withPermissions(PermissionManager.toAsk("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    MaskingActivity.this.cameraImageUri = CameraUtils.openCamera(MaskingActivity.this.activity, 102);
                } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    PermissionDialogs.showSettingsDialog(MaskingActivity.this.activity);
                } else {
                    Toast.makeText(MaskingActivity.this.activity, "Permission Failed...", Toast.LENGTH_SHORT).show();
                }
            }
        }).check();
    }

    public void loadMaskAt(int i) {
        // The border image is drawn from its asset path at once, while the paired shape is only
        // remembered for the save step.
        Glide.with(activity).load(AssetUtils.getAssetPath(this.borderPaths.get(i))).into(this.maskView);
        this.currentShapePath = this.shapePaths.get(i);
    }

    /**
     * onPreExecute shows the progress bar on the UI thread, doInBackground builds and writes the
     * image off it, and onPostExecute handles the path or the failure back on the UI thread.
     */
    public class SaveMaskTask extends AsyncTask<Void, Void, String> {

        public String createMaskedImage() {
            // The output folder is Data.file_path_without, then the function_name string, then
            // "Masked"; mkdir creates one level at a time, so the parent is made first.
            String str = Data.file_path_without + File.separator + MaskingActivity.this.activity.getString(R.string.function_name);
            if (!new File(str).exists()) {
                new File(str).mkdir();
            }
            String maskedDir = str + File.separator + "Masked";
            if (!new File(maskedDir).exists()) {
                new File(maskedDir).mkdir();
            }
            // The name is "mask_" plus the current time in milliseconds plus ".png", for example
            // mask_123.png when the clock reads 123.
            String fileName = new StringBuilder("mask_").append(System.currentTimeMillis()).append(".png").toString();
            // Captures squareImage as drawn, so the photo and the border overlay end up in one
            // bitmap.
            Bitmap bitmap = ImageUtils.captureView(MaskingActivity.this.squareImage);
            try {
                Activity context = MaskingActivity.this.activity;
                // The shape is scaled to the capture's height then width, which are equal for the
                // 1080 by 1080 square, then applied as the mask; a null from saveBitmap makes the
                // whole save report failure.
                if (ImageUtils.saveBitmap(context, MaskUtils.applyMask(bitmap, ImageUtils.scaleBitmap(AssetUtils.loadBitmap(context, MaskingActivity.this.currentShapePath), bitmap.getHeight(), bitmap.getWidth())), maskedDir, fileName) == null) {
                    return null;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
            // Only a successful write reaches here, so the returned path always names the file
            // just saved.
            return maskedDir + File.separator + fileName;
        }

        @Override
        protected String doInBackground(Void... voidArr) {
            return createMaskedImage();
        }

        @Override
        public void onPostExecute(final String str) {
            super.onPostExecute(str);
            progressBar.setVisibility(View.GONE);
            // On failure saveTask is cleared so the done button can start a new attempt.
            if (str == null) {
                saveTask = null;
                Toast.makeText(MaskingActivity.this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                return;
            }
            // The interstitial appears only when its flag is on, ads are not removed and one has
            // finished loading; otherwise the result is returned immediately below.
            if (Data.remoteConfig.getBoolean(Data.is_zenneza_interstrial_enable) && !PreferenceManager.getBooleanData(MaskingActivity.this.activity, "is_remove_ads")) {
                if (DownloadClickIntAdmobAdLoader.isAdLoaded(MaskingActivity.this.activity, true)) {
                    DownloadClickIntAdmobAdLoader.showAd(MaskingActivity.this.activity, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                        @Override
                        public void adfinished() {
                            // Starts loading the next interstitial before the result is handed
                            // back.
                            DownloadClickIntAdmobAdLoader.loadAd(MaskingActivity.this.activity, true);
                            Intent intent = new Intent();
                            // The result URI is built from the plain file path, so it has no
                            // scheme.
                            intent.setData(Uri.parse(new File(str).getPath()));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            savedPath = str;
                        }
                    });
                    // Returning here keeps the result from being set twice while the ad is
                    // showing.
                    return;
                }
            }
            Intent intent = new Intent();
            intent.setData(Uri.parse(new File(str).getPath()));
            setResult(Activity.RESULT_OK, intent);
            finish();
            savedPath = str;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The spinner stays visible until onPostExecute hides it, whether the save succeeds or
            // fails.
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
