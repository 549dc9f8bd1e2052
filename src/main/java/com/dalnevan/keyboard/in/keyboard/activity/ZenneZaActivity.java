/*
 * Runs an emoji maker screen. A tab pager of thirteen part pickers sits beside thirteen stacked
 * EmojiView layers inside squareEmoji, and the toolbar buttons flip, reorder, clear or reset the
 * layer held in the static selectedView. bindViews, setListeners and initData override
 * BaseActivity hooks. bindViews shows a blocking progress dialog and, two seconds later, loads
 * seven default part images with Glide, and each load's result dismisses that dialog. Saving
 * requires a face image and storage permission, renders squareEmoji to a PNG on a worker
 * AsyncTask, and then shows a yes/no dialog whose answer reaches openPackSelection through
 * PackSelectionCallback.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.MyCreationActivity;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.dalnevan.keyboard.in.keyboard.widget.EmojiView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telrotro.emoji.BeardFragment;
import com.telrotro.emoji.CapFragment;
import com.telrotro.emoji.EarFragment;
import com.telrotro.emoji.EmojiNoseFragment;
import com.telrotro.emoji.EmojiStickerFragment;
import com.telrotro.emoji.EyeFragment;
import com.telrotro.emoji.EyebrowFragment;
import com.telrotro.emoji.FaceFragment;
import com.telrotro.emoji.GogglesFragment;
import com.telrotro.emoji.HairFragment;
import com.telrotro.emoji.HandEmojiFragment;
import com.telrotro.emoji.LipEmojiFragment;
import com.telrotro.emoji.MustacheEmojiFragment;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrotro.helper.DialogCancelListener;
import com.telrotro.stickers.FavoritesStore;
import com.telrotro.utils.ImageUtils;
import com.telrotro.stickerpack.PackDialogs;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.telrotro.utils.PrefUtils;
import com.telrotro.staticData.Data;
import com.bumptech.glide.request.RequestListener;
import com.telrotro.util.FileRemover;
import com.telrotro.permission.PermissionManager;
import com.telrotro.util.PermissionDialogs;
import com.telrotro.storage.StorageHelper;
import com.google.android.material.tabs.TabLayout;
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
public class ZenneZaActivity extends BaseActivity {
    /**
     * Layer and button views are kept in public static fields, so other classes can reach them;
     * bindViews overwrites them each time it runs, so they point at the most recently bound
     * screen.
     */
    public static ImageView addView;
    public static AppCompatImageView backView;
    public static EmojiView beardView;
    public static EmojiView capView;
    public static ImageView deleteView;
    public static AppCompatImageView doneView;
    public static ImageView downView;
    public static EmojiView earView;
    public static EmojiView eyebrowView;
    public static EmojiView eyesView;
    public static EmojiView faceView;
    public static ImageView flipView;
    public static EmojiView googleView;
    public static EmojiView hairView;
    public static EmojiView handView;
    /**
     * Time of the last accepted debounced click, in SystemClock.elapsedRealtime milliseconds;
     * starting at zero lets the first click through once the device has been up for two seconds.
     */
    public long lastClickTime = 0L;
    public static EmojiView lipsView;
    public static EmojiView noseView;
    public static int selectedPosition = 0;
    /**
     * Set true in onStart and false in onStop; being static, one value is shared by every instance
     * of the screen.
     */
    public static boolean isStarted = false;

    public static ImageView maskView;
    public static ImageView myCreationView;
    public static ImageView resetView;
    public static ImageView upView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * selectedView is the layer that flip, up, down and delete act on; it is not assigned in this
     * class, so it stays null until other code sets it, and flip, up and down toast instead of
     * acting while it is null.
     */
    public static EmojiView mustacheView, stickerView, selectedView;

    /**
     * Layers in tab order, with index 0 being the face layer that resetEmojiViews skips; the
     * static list is cleared and refilled in bindViews so it does not keep views from an earlier
     * screen.
     */
    public static ArrayList<EmojiView> emojiViews = new ArrayList<>();

    public StorageHelper storageHelper;

    public FavoritesStore stickerPackHelper;
    SharedPreferences themePrefs;
    SharedPreferences.Editor prefsEditor;
    public static String TAG = ZenneZaActivity.class.getSimpleName();
    public LinearLayout bottomLayout;
    public RelativeLayout relativeName;
    /**
     * Non-null while a save is running; startSaveTask only starts a new save when this is null and
     * SaveImageTask.onPostExecute clears it, so two saves never run at once.
     */
    public SaveImageTask saveTask;
    public RelativeLayout squareEmoji;
    public TextView categoryText;
    public ArrayList<String> names = new ArrayList();
    /**
     * Path returned by the last finished save; the share dialog shows the image at this path and
     * openPackSelection passes it on as the path extra.
     */
    public String savedPath = null;
    public Handler handler;
    public ProgressDialog loadingDialog;
    /**
     * Read from the launching intent's isFromHome extra in initData and used by onBackPressed to
     * choose whether to add a slide transition.
     */
    public Boolean isFromHome = Boolean.FALSE;
    public boolean resumePending = false;
    /**
     * Unpressed tab icons, one per pager page in the order setupViewPager adds fragments;
     * setTabIcons reads indexes 0 to 12, so this array, the fragment list and the tab count all
     * hold thirteen entries.
     */
    private int[] faceDrawables = {R.drawable.faces_unpress, R.drawable.eye_unpress, R.drawable.nose_unpress, R.drawable.beard_unpress, R.drawable.cap_unpress, R.drawable.eyebrow_unpress, R.drawable.hair_unpress, R.drawable.hand_unpress, R.drawable.lips_unpress, R.drawable.mustache_unpress, R.drawable.goggles_unpress, R.drawable.ear_unpress, R.drawable.em_sticker_unpress};


    /**
     * Reposts itself every 2000 ms before refreshing the delete button, so once posted to handler
     * it keeps running until removed from that handler.
     */
    public Runnable refreshRunnable = new Runnable() {
        public void run() {
            handler.postDelayed(this, 2000);
            updateDeleteVisibility();
        }
    };

    /**
     * Loads a default beard image into beardView; success and failure both dismiss loadingDialog,
     * and returning false lets Glide still apply the image or error drawable to the target.
     */
    private void loadBeardImage() {
        Glide.with(this).load("http://assets.example/emoji/02F.png").listener(new RequestListener<String, GlideDrawable>() {
            public boolean onResourceReady(GlideDrawable animatedImage, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }
        }).into(beardView);
    }

    /**
     * Same pattern as loadBeardImage, putting the default cap into capView.
     */
    private void loadCapImage() {
        Glide.with(this).load("http://assets.example/emoji/03F.png").listener(new RequestListener<String, GlideDrawable>() {
            public boolean onResourceReady(GlideDrawable animatedImage, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }
        }).into(capView);
    }

    /**
     * SAVE_COUNT is incremented before any check, so it also counts taps rejected for a missing
     * face. A null face drawable only shows a toast; otherwise the permission check leads into the
     * save. Any exception ends the tap with no message.
     */
    private void saveEmojiImage() {
        try {
            PrefUtils.setInt(activity, "SAVE_COUNT", PrefUtils.getInt(activity, "SAVE_COUNT") + 1);
            if (faceView.getDrawable() == null) {
                Toast.makeText(activity, "Face not found, Kindly add face of emoji..", Toast.LENGTH_SHORT).show();
            } else {
                checkReadWritePermission();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same pattern as loadBeardImage, putting the default eyes into eyesView.
     */
    private void loadEyesImage() {
        Glide.with(this).load("http://assets.example/emoji/01F.png").listener(new RequestListener<String, GlideDrawable>() {
            public boolean onResourceReady(GlideDrawable animatedImage, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }
        }).into(eyesView);
    }

    /**
     * Shows the delete button only while the selected layer is not empty, as EmojiView.isEmpty
     * reports it; refreshRunnable calls this on each two-second tick.
     */
    public void updateDeleteVisibility() {
        if (selectedView.isEmpty()){
            deleteView.setVisibility(View.GONE);
        }else {
            deleteView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Puts the default face into faceView; once it loads, faceView has a drawable, which is the
     * condition saveEmojiImage checks before saving.
     */
    private void loadFaceImage() {
        Glide.with(this).load("http://assets.example/emoji/00F.png").listener(new RequestListener<String, GlideDrawable>() {
            public boolean onResourceReady(GlideDrawable animatedImage, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }
        }).into(faceView);
    }

    /**
     * Mirrors the selected layer horizontally by toggling its Y rotation; exactly 0 becomes 180,
     * and any other angle, 180 included, goes back to 0.
     */
    private void flipSelected() {
        if (selectedView.getRotationY() == 0.0f) {
            selectedView.setRotationY(180.0f);
        } else {
            selectedView.setRotationY(0.0f);
        }
    }

    /**
     * Same pattern as loadBeardImage, putting the default goggles into googleView.
     */
    private void loadGoogleImage() {
        Glide.with(this).load("http://assets.example/emoji/06F.png").listener(new RequestListener<String, GlideDrawable>() {
            public boolean onResourceReady(GlideDrawable animatedImage, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }
        }).into(googleView);
    }

    /**
     * Same pattern as loadBeardImage, putting the default lips into lipsView.
     */
    private void loadLipsImage() {
        Glide.with(this).load("http://assets.example/emoji/04F.png").listener(new RequestListener<String, GlideDrawable>() {
            public boolean onResourceReady(GlideDrawable animatedImage, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }
        }).into(lipsView);
    }

    /**
     * Same pattern as loadBeardImage, putting the default mustache into mustacheView.
     */
    private void loadMustacheImage() {
        Glide.with(this).load("http://assets.example/emoji/05F.png").listener(new RequestListener<String, GlideDrawable>() {
            public boolean onResourceReady(GlideDrawable animatedImage, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }
        }).into(mustacheView);
    }

    /**
     * Hides delete, then clears the drawable and EmojiView state of every layer after index 0;
     * with the list built in bindViews, the face stays and the other twelve layers are emptied.
     */
    public static void resetEmojiViews() {
        deleteView.setVisibility(View.GONE);
        for (int i = 0; i < emojiViews.size(); i++) {
            // the face layer is kept
            if (i != 0) {
                emojiViews.get(i).reset();
                emojiViews.get(i).setImageDrawable(null);
            }
        }
    }


    /**
     * The adapter is set before setupWithViewPager because that call creates one tab per adapter
     * page; setTabIcons then reads tabs 0 to 12.
     */
    private void setupTabLayout() {
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        setTabIcons();
    }

    private void setTabIcons() {
        tabLayout.getTabAt(0).setIcon(faceDrawables[0]);
        tabLayout.getTabAt(1).setIcon(faceDrawables[1]);
        tabLayout.getTabAt(2).setIcon(faceDrawables[2]);
        tabLayout.getTabAt(3).setIcon(faceDrawables[3]);
        tabLayout.getTabAt(4).setIcon(faceDrawables[4]);
        tabLayout.getTabAt(5).setIcon(faceDrawables[5]);
        tabLayout.getTabAt(6).setIcon(faceDrawables[6]);
        tabLayout.getTabAt(7).setIcon(faceDrawables[7]);
        tabLayout.getTabAt(8).setIcon(faceDrawables[8]);
        tabLayout.getTabAt(9).setIcon(faceDrawables[9]);
        tabLayout.getTabAt(10).setIcon(faceDrawables[10]);
        tabLayout.getTabAt(11).setIcon(faceDrawables[11]);
        tabLayout.getTabAt(12).setIcon(faceDrawables[12]);

        // A tab tap moves the pager to that page, and unselecting a tab restores its unpressed
        // icon; the newly selected tab's icon is not changed here.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(faceDrawables[tab.getPosition()]);
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.setOnTabSelectedListener(listener);
    }

    /**
     * An empty array from PermissionManager.toAsk starts the save with no prompt. Otherwise Dexter
     * requests the listed permissions and passes any rationale step straight through. If every
     * permission is granted, the save starts; a permanent denial opens the settings dialog, and
     * any other outcome only shows a toast.
     */
    private void checkReadWritePermission() {
        String[] permissions = PermissionManager.toAsk("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        if (permissions.length == 0) {
            startSaveTask();
            return;
        }
        Dexter.withContext(activity).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }

            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    startSaveTask();
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    PermissionDialogs.showSettingsDialog(activity);
                } else {
                    Toast.makeText(activity, "Storage Permission not granted..", Toast.LENGTH_SHORT).show();
                }
            }
        }).check();
    }

    /**
     * Builds the shared sticker pack container if nothing has created it yet and prepares
     * directories through WAFileUtils before saving. It also sets IS_FIRST_TIME to true, which
     * onBackPressed reads later.
     */
    private void startSaveTask() {
        if (StickerPacksManager.stickerPacksContainer == null) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(activity));
        }
        WAFileUtils.initializeDirectories(activity);
        if (!PrefUtils.getBoolean(activity, "IS_FIRST_TIME")) {
            PrefUtils.setBoolean(activity, "IS_FIRST_TIME", true);
        }
        if (saveTask == null) {
            saveTask = new SaveImageTask();
            saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Hides the navigation bar only when the remote config flag is on; with the IMMERSIVE flag it
     * stays hidden while the user touches the screen, until they swipe from the edge.
     */
    private void hideView() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * The dialog cannot be cancelled, so the screen stays blocked until the first of the seven
     * Glide callbacks dismisses it. The loads start 2000 ms after the dialog appears, on a Handler
     * tied to the calling thread's looper.
     */
    private void loadData() {
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setTitle("Please wait");
        loadingDialog.setMessage("Loading Emoji...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadFaceImage();
                loadEyesImage();
                loadBeardImage();
                loadCapImage();
                loadLipsImage();
                loadMustacheImage();
                loadGoogleImage();
            }
        }, 2000);
    }

    /**
     * Page order here sets tab order and matches faceDrawables and emojiViews: face, eye, nose,
     * beard, cap, eyebrow, hair, hand, lips, mustache, goggles, ear, sticker.
     */
    private void setupViewPager(ViewPager pager) {
        EmojiFragmentAdapter adapter = new EmojiFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new FaceFragment());
        adapter.addFragment(new EyeFragment());
        adapter.addFragment(new EmojiNoseFragment());
        adapter.addFragment(new BeardFragment());
        adapter.addFragment(new CapFragment());
        adapter.addFragment(new EyebrowFragment());
        adapter.addFragment(new HairFragment());
        adapter.addFragment(new HandEmojiFragment());
        adapter.addFragment(new LipEmojiFragment());
        adapter.addFragment(new MustacheEmojiFragment());
        adapter.addFragment(new GogglesFragment());
        adapter.addFragment(new EarFragment());
        adapter.addFragment(new EmojiStickerFragment());
        pager.setAdapter(adapter);
    }

    /**
     * Opens the yes/no dialog for the saved image with a callback that routes the answer to
     * openPackSelection; an exception while building it is dropped without a message.
     */
    public void showShareDialog() {
        try {
            showStickerPackDialog(activity, savedPath, new PackSelectionCallback(this));
        } catch (Exception ignored) {
        }
    }

    /**
     * The activity itself is the click listener for all ten buttons, and onClick dispatches on the
     * view id.
     */
    @Override
    public void setListeners() {
        backView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        addView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        flipView.setOnClickListener(this);
        upView.setOnClickListener(this);
        downView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        maskView.setOnClickListener(this);
        myCreationView.setOnClickListener(this);
    }

    /**
     * loadData runs first, and its delayed loads use the static layer fields assigned just above
     * it. An exception inside the try block skips the rest of the list building without any
     * message.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void bindViews() {
        backView = findViewById(R.id.iv_back);
        resetView = findViewById(R.id.iv_reset);
        addView = findViewById(R.id.iv_add);
        faceView = findViewById(R.id.iv_face);
        eyesView = findViewById(R.id.iv_eyes);
        noseView = findViewById(R.id.iv_nose);
        beardView = findViewById(R.id.iv_beard);
        capView = findViewById(R.id.iv_cap);
        eyebrowView = findViewById(R.id.iv_eyebrow);
        hairView = findViewById(R.id.iv_hair);
        handView = findViewById(R.id.iv_hand);
        lipsView = findViewById(R.id.iv_lips);
        mustacheView = findViewById(R.id.iv_mustache);
        googleView = findViewById(R.id.iv_google);
        earView = findViewById(R.id.iv_ear);
        stickerView = findViewById(R.id.iv_sticker);
        doneView = findViewById(R.id.iv_done);
        flipView = findViewById(R.id.iv_flip);
        upView = findViewById(R.id.iv_up);
        downView = findViewById(R.id.iv_down);
        relativeName = findViewById(R.id.relative_name);
        categoryText = findViewById(R.id.tv_category);
        deleteView = findViewById(R.id.iv_delete);
        squareEmoji = findViewById(R.id.square_emoji);
        maskView = findViewById(R.id.iv_mask);
        myCreationView = findViewById(R.id.iv_mycreation);

        bottomLayout = findViewById(R.id.linear_bottom);
        try {
            loadData();

            // Clearing first keeps the static list at thirteen entries when the screen is created
            // again.
            emojiViews.clear();
            emojiViews.add(faceView);
            emojiViews.add(eyesView);
            emojiViews.add(noseView);
            emojiViews.add(beardView);
            emojiViews.add(capView);
            emojiViews.add(eyebrowView);
            emojiViews.add(hairView);
            emojiViews.add(handView);
            emojiViews.add(lipsView);
            emojiViews.add(mustacheView);
            emojiViews.add(googleView);
            emojiViews.add(earView);
            emojiViews.add(stickerView);
            faceView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception ignored) {

        }
    }

    /**
     * Creates the shared sticker pack container if no earlier screen did, and reads isFromHome,
     * which defaults to false when the extra is absent.
     */
    @Override
    public void initData() {
        if (StickerPacksManager.stickerPacksContainer == null) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(activity));
        }

        storageHelper = new StorageHelper(activity);
        isFromHome = Boolean.valueOf(getIntent().getBooleanExtra("isFromHome", false));
        handler = new Handler();

        stickerPackHelper = new FavoritesStore(activity);
    }

    /**
     * Handles request 101, which the add and mask buttons both use. RESULT_OK (-1) decodes the
     * returned Uri into a bitmap for onBitmapLoaded and also loads it into faceView;
     * RESULT_CANCELED (0) is ignored, and any other code shows an error toast.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 101) {
            if (resultCode == -1) {
                Uri data = intent.getData();
                onBitmapLoaded(ImageUtils.loadBitmap(activity, data));
                Glide.with(activity).load("file://" + data).into(faceView);
            } else if (resultCode != 0) {
                Toast.makeText(activity, "Something went wrong..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A running save is cancelled with interruption allowed, and savedPath is passed to
     * FileRemover. super.onBackPressed runs on every branch; only when IS_FIRST_TIME is set and
     * the screen was not opened from home is a slide-out transition also applied.
     */
    public void onBackPressed() {
        if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            saveTask.cancel(true);
            FileRemover.delete(savedPath);
        }
        if (!PrefUtils.getBoolean(activity, "IS_FIRST_TIME") || isFromHome.booleanValue()) {
            if (!PrefUtils.getBoolean(activity, "IS_FIRST_TIME")) {
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /**
     * Runs in two passes on the view id. The first switch handles down, flip, reset and up with no
     * debounce and drops exceptions. The second handles add, back, delete, done, mask and
     * my-creation only if 2000 ms have passed since the last accepted click. That check runs for
     * every click, so a flip tap also restarts the window. For example, clicks at 10,000 and
     * 11,500 ms let only the first through; a third at 12,000 ms is accepted.
     */
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_down:
                    if (selectedView != null) {
                        // false moves the selected layer one slot down in squareEmoji's child
                        // order.
                        new MoveEmojiTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        break;
                    } else {
                        Toast.makeText(this, "First Select Other Objects.", Toast.LENGTH_SHORT).show();
                        break;
                    }

                case R.id.iv_flip:
                    if (selectedView != null) {
                        flipSelected();
                        break;
                    } else {
                        Toast.makeText(this, "First Select Other Objects.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                case R.id.iv_reset:
                    resetEmojiViews();
                    break;
                case R.id.iv_up:
                    if (selectedView != null) {
                        new MoveEmojiTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        break;
                    } else {
                        Toast.makeText(this, "First Select Other Objects.", Toast.LENGTH_SHORT).show();
                        break;
                    }
            }

        } catch (Exception ignored) {
        }
        // the remaining buttons ignore clicks within two seconds of the last one
        if (SystemClock.elapsedRealtime() - lastClickTime >= 2000) {
            lastClickTime = SystemClock.elapsedRealtime();
            switch (view.getId()) {
                case R.id.iv_add:


                    // An interstitial is considered only when the remote flag is on and ads have
                    // not been removed. If one is loaded, MaskingActivity opens after the ad
                    // finishes and a fresh ad load starts; otherwise MaskingActivity opens
                    // straight away.
                    if (Data.remoteConfig.getBoolean(Data.is_zenneza_interstrial_enable)) {

                        if (!PreferenceManager.getBooleanData(ZenneZaActivity.this, "is_remove_ads")) {
                            if (DownloadClickIntAdmobAdLoader.isAdLoaded(this, true)) {
                                DownloadClickIntAdmobAdLoader.showAd(this, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                                    @Override
                                    public void adfinished() {
                                        DownloadClickIntAdmobAdLoader.loadAd(ZenneZaActivity.this, true);
                                        Intent intent = new Intent(activity, MaskingActivity.class);
                                        startActivityForResult(intent, 101);

                                    }
                                });
                            } else {
                                Intent intent = new Intent(activity, MaskingActivity.class);
                                startActivityForResult(intent, 101);
                            }
                        } else {
                            Intent intent = new Intent(activity, MaskingActivity.class);
                            startActivityForResult(intent, 101);
                        }
                    } else {
                        Intent intent = new Intent(activity, MaskingActivity.class);
                        startActivityForResult(intent, 101);
                    }

                    break;
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.iv_delete:
                    selectedView.setImageDrawable(null);
                    selectedView.reset();
                    deleteView.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_done:
                    saveEmojiImage();
                    break;
                // Shares request code 101 with the add button, so onActivityResult handles a
                // result from MaskedImageActivity the same way.
                case R.id.iv_mask:
                    Intent intent = new Intent(activity, MaskedImageActivity.class);
                    startActivityForResult(intent, 101);
                    break;
                case R.id.iv_mycreation:
                    startActivity(new Intent(activity, MyCreationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
            }

        }

    }

    /**
     * Sets full screen before the layout is inflated and requests an interstitial early, which the
     * add and yes buttons later test with isAdLoaded.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.emoji_activity_emoji_maker);

        DownloadClickIntAdmobAdLoader.loadAd(this, true);



        themePrefs = getSharedPreferences(PreferenceKeys.THEME_PREFS,
                MODE_PRIVATE);


        prefsEditor = themePrefs.edit();


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, so any extras without emoji_val also
            // reset the stored face position to 0.
            if (extras.getInt("emoji_val") == 0)
                prefsEditor.putInt("selected_pos_face", 0).commit();

        }
        hideView();
        // The pager and tabs are set up here, after the layout is inflated, because setupTabLayout
        // looks up its views with findViewById.
        setupTabLayout();
    }

    // Moves the selected part one layer up or down inside the emoji canvas.
    public class MoveEmojiTask extends AsyncTask<Void, Void, Void> {
        public EmojiView emojiView;
        public int index;
        public boolean moveUp = true;

        public MoveEmojiTask(boolean moveUp) {
            this.moveUp = moveUp;
        }

        /**
         * Runs on a worker thread and only reads the static selectedView; the reordering itself is
         * left to onPostExecute on the main thread, where changes to the view hierarchy are made.
         */
        public Void captureSelectedEmoji() {
            emojiView = selectedView;
            return null;
        }

        protected Void doInBackground(Void... params) {
            return captureSelectedEmoji();
        }

        /**
         * Removes the view and reinserts it one slot higher or lower, and a higher index is drawn
         * on top. With five children and the view at index 2, removal leaves four; up gives 3 and
         * down gives 1. From index 4, up gives 5, which exceeds the four remaining children and
         * falls back to 4, so the view stays on top; down from 0 stays at 0.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            index = squareEmoji.indexOfChild(emojiView);
            squareEmoji.removeViewAt(index);
            if (moveUp) {
                index++;
                if (index > squareEmoji.getChildCount()) {
                    index--;
                }
            } else {
                index--;
                if (index < 0) {
                    index = 0;
                }
            }
            try {
                squareEmoji.addView(emojiView, index);
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
    }

    /**
     * Renders the squareEmoji layout into a bitmap, writes it as a PNG, and offers the share
     * dialog only if the window is still shown.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        /**
         * Creates the function_name folder under Data.file_path_without and a MyCreationActivity
         * folder inside it, one level at a time with mkdir. The file name is function_name, an
         * underscore, the current millis and .png, so saves made in different milliseconds get
         * distinct names. It returns what ImageUtils.saveBitmap returns.
         */
        public String saveCanvasToFile() {
            String nomedia_path = Data.file_path_without + File.separator + activity.getString(R.string.function_name);
            if (!new File(nomedia_path).exists()) {
                new File(nomedia_path).mkdir();
            }

            nomedia_path = nomedia_path + File.separator + "MyCreationActivity";
            if (!new File(nomedia_path).exists()) {
                new File(nomedia_path).mkdir();
            }
            String imgpath = activity.getString(R.string.function_name) + "_" + System.currentTimeMillis() + ".png";
            return ImageUtils.saveBitmap(activity, ImageUtils.getBitmap(squareEmoji), nomedia_path, imgpath);
        }

        protected String doInBackground(Void... params) {
            return saveCanvasToFile();
        }

        /**
         * saveTask is cleared before the visibility check, so a later Done tap can start a new
         * save even when this result is dropped because the window is no longer shown.
         */
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            saveTask = null;
            if (getWindow().getDecorView().getRootView().isShown()) {
                savedPath = path;
                String tag = ZenneZaActivity.TAG;
                showShareDialog();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // Clears Glide's in-memory cache once this screen is destroyed.
        Glide.get(activity).clearMemory();
    }


    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (resumePending) {
            resumePending = false;
        }
    }

    public void onStart() {
        isStarted = true;
        super.onStart();
    }

    public void onStop() {
        isStarted = false;
        super.onStop();
    }

    /**
     * context must be an Activity, because it is cast to get a layout inflater. The image is
     * loaded with both disk and memory caching off, so it is read from the file each time. The
     * dialog cannot be cancelled, so only the yes and no buttons close it.
     */
    public void showStickerPackDialog(Context context, String imagePath, PackDialogs.ShareDialogCallback shareDialogCallback) {
        View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.emoji_layout_sticker_pack, null);
        RelativeLayout yesLayout = dialogView.findViewById(R.id.iv_yes);
        RelativeLayout noLayout = dialogView.findViewById(R.id.iv_no);
        Glide.with(context).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into((ImageView) dialogView.findViewById(R.id.et_pack_name));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
        builder.setView(dialogView);
        builder.setCancelable(false);
        AlertDialog dialog = null;
        try {
            dialog = builder.create();
            dialog.show();
        } catch (Exception ignored) {
        }

        yesLayout.setOnClickListener(new DialogClickListener(dialog, shareDialogCallback));
        noLayout.setOnClickListener(new DialogCancelListener(dialog, shareDialogCallback));
    }

    @Override
    public void setupViews() {

    }

    /**
     * Yes-button handler. When the remote flag is on, ads have not been removed and an
     * interstitial is loaded, PackDialogs.handleSelection runs after the ad finishes and a new ad
     * load starts; in every other case it runs at once.
     */
    public final class DialogClickListener implements View.OnClickListener {
        private final AlertDialog dialog;
        private final PackDialogs.ShareDialogCallback callback;

        public DialogClickListener(AlertDialog dialog, PackDialogs.ShareDialogCallback shareDialogCallback) {
            this.dialog = dialog;
            callback = shareDialogCallback;
        }

        public final void onClick(View view) {

            if (Data.remoteConfig.getBoolean(Data.is_zenneza_interstrial_enable)) {

                if (!PreferenceManager.getBooleanData(activity, "is_remove_ads")) {
                    if (DownloadClickIntAdmobAdLoader.isAdLoaded(activity, true)) {
                        DownloadClickIntAdmobAdLoader.showAd(activity, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                            @Override
                            public void adfinished() {
                                DownloadClickIntAdmobAdLoader.loadAd(activity, true);
                                PackDialogs.handleSelection(dialog, callback, view);
                            }
                        });
                    } else {
                        PackDialogs.handleSelection(dialog, callback, view);
                    }
                } else {
                    PackDialogs.handleSelection(dialog, callback, view);
                }
            } else {
                PackDialogs.handleSelection(dialog, callback, view);
            }
        }
    }

    /**
     * A confirmed answer opens PackSelectionActivity with the saved image path in the path extra;
     * either way this screen then finishes.
     */
    public void openPackSelection(boolean confirmed) {
        if (confirmed) {
            startActivity(new Intent(activity, PackSelectionActivity.class).putExtra("path", savedPath));
        }
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Keeps fragments in the order they were added, and page position equals list index, so
     * getItem(3) returns the fourth fragment added, the beard picker.
     */
    public class EmojiFragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();

        public EmojiFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        public int getCount() {
            return fragments.size();
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }


    }

    /**
     * Forwards the dialog answer to openPackSelection on the screen instance given at
     * construction.
     */
    public final class PackSelectionCallback implements PackDialogs.ShareDialogCallback {
        private final ZenneZaActivity activity;

        public PackSelectionCallback(ZenneZaActivity zenneZaActivity) {
            activity = zenneZaActivity;
        }

        public final void onResult(boolean confirmed) {
            activity.openPackSelection(confirmed);
        }
    }

}
