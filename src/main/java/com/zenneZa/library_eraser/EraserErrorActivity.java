/*
 * Hosts a background-eraser editing screen. Once the crop container has been laid out, it takes
 * the bitmap in CropResult.croppedBitmap, scales it to fit and adds an EraserView to the
 * container. Tool buttons set selectedTool and call updateToolSelection, which shows the matching
 * seek bars and puts the editor into magic, erase (mode 0), repair or zoom mode. Brush size and
 * offset values are saved through PrefUtils under "eraser_size", "repair_size" and "eraser_offset"
 * and read back on setup and tool switches. Done may show an interstitial ad before saveAndFinish
 * returns RESULT_OK, and banner ads follow the activity's pause, resume and destroy calls.
 */
package com.zenneZa.library_eraser;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.telrotro.crop.CropResult;
import com.telrotro.eraserview.EraserView;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.staticData.Data;
import com.telrotro.utils.PrefUtils;
import com.telrotro.utils.ScreenUtils;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * The activity implements View.OnClickListener, but its onClick is empty; each button gets its own
 * inner listener class from setListeners instead.
 */
@SuppressLint({"WrongConstant"})
public class EraserErrorActivity extends Activity implements View.OnClickListener {
    public static final String TAG = EraserErrorActivity.class.getSimpleName();
    // Static references to the most recently created instance. onCreate assigns both this and
    // activity, and the size bar's stop handler and the progress dialog use activity as their
    // context.
    public static EraserErrorActivity instance;
    // The bitmap being edited. It is filled from CropResult.croppedBitmap after the first layout
    // pass, then replaced in setupEditor by the scaled copy that the EraserView receives.
    public static Bitmap sourceBitmap;
    public static Activity activity;
    FrameLayout bannerLayout;
    public ImageView backButton;
    public ImageView moreButton;
    // Brush size bar. Its progress goes to EraserView.setEraseOffset and is saved as "eraser_size"
    // or "repair_size", depending on the editor's mode.
    public SeekBar eraserSizeSeekBar;
    // Display density, filled in by setupEditor.
    public double density;
    public ImageView eraseButton;
    public ImageView magicButton;
    public ImageView bgSelectButton;
    public ImageView zoomButton;
    public ImageView offsetIcon;
    public ImageView redoButton;
    // Created only inside setupEditor's posted runnable and null until then, so tool handlers,
    // undo/redo and updateToolSelection need setup to have completed.
    public EraserView editorView;
    public LinearLayout eraserLayout;
    public LinearLayout offsetLayout;
    public ImageView repairButton;
    // Drives EraserView.setCircleSpace only while the editor is in mode 0 or repair mode, and is
    // saved as "eraser_offset" in onStop.
    public SeekBar offsetSeekBar;
    public ImageView undoButton;
    // Tool ids compared against selectedTool in updateToolSelection; the constructor sets them to
    // 2, 1, 3 and 4.
    public final int toolErase;
    public final int toolMagic;
    public final int toolRepair;
    public final int toolZoom;
    // Starts at toolMagic, so the first updateToolSelection after setup opens the magic tool.
    public int selectedTool;
    public RelativeLayout cropLayout;
    public int screenWidth;
    // Holds cropLayout's measured height, not the display height. It caps the scaled bitmap height
    // and sizes the EraserView.
    public int screenHeight;
    // Starts true, so the first changeBackground call switches to the light background.
    public boolean isDarkBackground;
    public ProgressDialog progressDialog;
    // Threshold bar for magic mode; each change reruns refreshMagic and redraw on the editor.
    public SeekBar magicSeekBar;

    public int scaledWidth;
    // Set once by the global layout listener, before setupEditor reads it.
    public int measuredHeight;
    public boolean adPending;

    public EraserErrorActivity() {

        toolErase = 2;
        toolMagic = 1;
        toolRepair = 3;
        toolZoom = 4;
        selectedTool = 1;
        isDarkBackground = true;
        scaledWidth = 0;
        measuredHeight = 0;
        adPending = false;
    }

    // Hides system UI only when the remote-config flag is on.
    private void applyHideNavigation() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hideSystemUi();
        }
    }

    // Sets the decor view's system UI visibility flags to one fixed combined value.
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    // Wires every control. It must run after bindViews, because it dereferences the bound views,
    // and after activity is assigned, because the progress dialog is created with it.
    private void setListeners() {
        // Listener class names differ from what they call: EraserClickListener runs onClickMagic
        // and OffsetClickListener runs onClickErase.
        this.magicButton.setOnClickListener(new EraserClickListener(this));
        this.eraseButton.setOnClickListener(new OffsetClickListener(this));
        this.repairButton.setOnClickListener(new RepairClickListener(this));
        this.zoomButton.setOnClickListener(new ZoomClickListener(this));
        this.moreButton.setOnClickListener(new NextClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Circle spacing applies only in mode 0 and repair mode; in magic or zoom mode,
                // moving this bar changes nothing in the editor.
                if (EraserErrorActivity.this.editorView.getMode() == 0 || EraserView.MODE_REPAIR == EraserErrorActivity.this.editorView.getMode())
                    EraserErrorActivity.this.editorView.setCircleSpace(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.eraserSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes straight to the editor as the erase offset in every mode, but it
                // is persisted only in onStopTrackingTouch.
                EraserErrorActivity.this.editorView.setEraseOffset(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Persists under the current mode's key, so erase and repair keep separate sizes;
                // other modes save nothing.
                if (EraserErrorActivity.this.editorView.getMode() == 0) {
                    PrefUtils.putInt(EraserErrorActivity.activity, "eraser_size", EraserErrorActivity.this.eraserSizeSeekBar.getProgress());
                } else if (EraserErrorActivity.this.editorView.getMode() == EraserView.MODE_REPAIR) {
                    PrefUtils.putInt(EraserErrorActivity.activity, "repair_size", EraserErrorActivity.this.eraserSizeSeekBar.getProgress());
                }
            }
        });
        this.magicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Exceptions are swallowed, such as the NullPointerException raised before
                // editorView exists. Programmatic setProgress calls from resetMagicThreshold also
                // arrive here when the value changes.
                try {
                    EraserErrorActivity.this.editorView.setMagicThreshold(seekBar.getProgress());
                    EraserErrorActivity.this.editorView.refreshMagic();
                    EraserErrorActivity.this.editorView.redraw();
                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // If the observer is not alive, neither the progress dialog nor the editor is ever set up.
        ViewTreeObserver viewTreeObserver = this.cropLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            this.progressDialog = CropResult.createProgressDialog(activity);
            this.progressDialog.setCancelable(false);
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first so setup runs once, not on every later layout pass.
                    EraserErrorActivity.this.cropLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The height is read here because cropLayout has no measured size before its
                    // first layout.
                    EraserErrorActivity.this.measuredHeight = EraserErrorActivity.this.cropLayout.getMeasuredHeight();
                    try {
                        // Failures while taking the bitmap or setting up are swallowed, which
                        // leaves the screen without an editor.
                        EraserErrorActivity.sourceBitmap = CropResult.croppedBitmap;
                        EraserErrorActivity.this.setupEditor();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    // Runs once after the editor exists. initSizePreferences seeds both size keys with 50 if
    // missing. The size bar then takes "eraser_size", the mode is forced to magic with threshold
    // 0, and the offset bar takes the saved "eraser_offset" if present before its value is pushed
    // to the editor. Any exception, for example from tintSeekBar, is printed and skips the
    // remaining steps.
    private void restoreSettings() {
        try {
            initSizePreferences();
            this.eraserSizeSeekBar.setProgress(PrefUtils.getIntOrDefault(getApplicationContext(), "eraser_size", 0));
            this.editorView.setMode(EraserView.MODE_MAGIC);
            resetMagicThreshold();
            if (PrefUtils.contains(this, "eraser_offset")) {
                this.offsetSeekBar.setProgress(PrefUtils.getInt(this, "eraser_offset"));
            }
            this.editorView.setCircleSpace(this.offsetSeekBar.getProgress());
            // Both bars get emoji_seekColor on the progress layer and -1 for the secondary,
            // background and thumb tints.
            tintSeekBar(this.offsetSeekBar, getResources().getColor(R.color.emoji_seekColor), -1, -1);
            tintSeekBar(this.eraserSizeSeekBar, getResources().getColor(R.color.emoji_seekColor), -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Looks up all views from the content layout, so it must follow setContentView. Undo and redo
    // start disabled and dimmed to 0.3 alpha.
    private void bindViews() {
        this.moreButton = findViewById(R.id.iv_more);
        this.backButton = findViewById(R.id.iv_back);
        this.offsetSeekBar = findViewById(R.id.sb_offset);
        this.magicSeekBar = findViewById(R.id.magic_seekbar);
        this.eraserSizeSeekBar = findViewById(R.id.sb_eraser_size);
        this.cropLayout = findViewById(R.id.freeCropLay);
        this.undoButton = findViewById(R.id.iv_undo);
        this.redoButton = findViewById(R.id.iv_redo);
        this.magicButton = findViewById(R.id.iv_magic);
        this.eraseButton = findViewById(R.id.iv_erase);
        this.repairButton = findViewById(R.id.iv_repair);
        this.zoomButton = findViewById(R.id.iv_zoom);
        this.bgSelectButton = findViewById(R.id.iv_bg_select);
        this.offsetLayout = findViewById(R.id.linear_offset);
        this.offsetIcon = findViewById(R.id.iv_offset);
        this.eraserLayout = findViewById(R.id.linear_eraser);
        this.eraserIcon = findViewById(R.id.iv_eraser);
        this.redoButton.setEnabled(false);
        this.redoButton.setAlpha(0.3f);
        this.undoButton.setEnabled(false);
        this.undoButton.setAlpha(0.3f);
    }

    public ImageView eraserIcon;

    // Mirrors editorView.canUndo(): full opacity when enabled, 0.3 when not. updateRedoButton does
    // the same for redo.
    public void updateUndoButton() {
        if (this.editorView.canUndo()) {
            this.undoButton.setEnabled(true);
            this.undoButton.setAlpha(1.0f);
            return;
        }
        this.undoButton.setEnabled(false);
        this.undoButton.setAlpha(0.3f);
    }

    // Magic mode always restarts with threshold 0, so switching back to it discards the previous
    // slider value.
    public void onClickMagic(View view) {
        this.selectedTool = this.toolMagic;
        updateToolSelection();
        this.editorView.setMode(EraserView.MODE_MAGIC);
        resetMagicThreshold();
    }

    // initSizePreferences runs again here, after updateToolSelection has put the editor into mode
    // 0, so this time the size bar is loaded from "eraser_size". The setEraseOffset call repeats
    // the value updateToolSelection already set.
    public void onClickErase(View view) {
        this.selectedTool = this.toolErase;
        updateToolSelection();
        initSizePreferences();
        this.editorView.setEraseOffset(PrefUtils.getInt(getApplicationContext(), "eraser_size"));
    }

    // Same sequence as onClickErase, using repair mode and the "repair_size" key.
    public void onClickRepair(View view) {
        this.selectedTool = this.toolRepair;
        updateToolSelection();
        initSizePreferences();
        this.editorView.setEraseOffset(PrefUtils.getInt(getApplicationContext(), "repair_size"));
    }

    // Toggles cropLayout between the dark and light background drawables; bgSelectButton is marked
    // selected while the light one is shown.
    public void changeBackground(View view) {
        try {
            if (this.isDarkBackground) {
                this.isDarkBackground = false;
                this.cropLayout.setBackgroundResource(R.drawable.emoji_bg_light_photo);
                this.bgSelectButton.setSelected(true);
                return;
            }
            this.isDarkBackground = true;
            this.cropLayout.setBackgroundResource(R.drawable.emoji_bg_dark_photo);
            this.bgSelectButton.setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Applies SRC_ATOP colour filters to the three layers of the bar's progress drawable and to
    // its thumb, which shares color2 with the secondary layer. The progress drawable must be a
    // LayerDrawable with progress, secondaryProgress and background layers; any other drawable
    // throws ClassCastException, and a missing layer throws NullPointerException.
    public void tintSeekBar(SeekBar seekBar, int color1, int color2, int color3) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        Drawable secondaryProgress = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable background = layerDrawable.findDrawableByLayerId(android.R.id.background);
        Drawable thumb = seekBar.getThumb();
        progress.setColorFilter(color1, mode);
        secondaryProgress.setColorFilter(color2, mode);
        background.setColorFilter(color3, mode);
        thumb.setColorFilter(color2, mode);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, progress);
        layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryProgress);
        layerDrawable.setDrawableByLayerId(android.R.id.background, background);
    }

    // Shows an interstitial only if the remote-config flag is on, "is_remove_ads" is false and an
    // ad is already loaded. In that case the save waits for the ad callback, which also starts
    // loading the next ad; every other path saves at once.
    public void onClickDone(View view) {

        if (Data.remoteConfig.getBoolean(Data.is_zenneza_interstrial_enable) && !PreferenceManager.getBooleanData(this, "is_remove_ads")) {

            if (DownloadClickIntAdmobAdLoader.isAdLoaded(this, true)) {
                DownloadClickIntAdmobAdLoader.showAd(this, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                    @Override
                    public void adfinished() {
                        DownloadClickIntAdmobAdLoader.loadAd(EraserErrorActivity.this, true);
                        saveAndFinish();
                    }
                });

            } else {
                saveAndFinish();
            }
        } else {
            saveAndFinish();
        }


    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    // Needs editorView to exist. Returns RESULT_OK (-1) with an Intent that carries no extras.
    public void saveAndFinish() {
        this.editorView.saveResult();
        setResult(-1, new Intent());
        finish();
    }

    // Refreshes both buttons after each redo, because a redo also changes what can be undone.
    public void onClickRedo(View view) {
        this.editorView.redo();
        updateUndoButton();
        updateRedoButton();
    }

    // The direct state set below uses 0.5 alpha, but updateUndoButton then reapplies the state
    // with 0.3, so a disabled undo button ends at 0.3.
    public void onClickUndo(View view) {

        this.editorView.undo();
        if (this.editorView.canUndo()) {
            this.undoButton.setEnabled(true);
            this.undoButton.setAlpha(1.0f);
        } else {
            this.undoButton.setEnabled(false);
            this.undoButton.setAlpha(0.5f);
        }
        updateUndoButton();
        updateRedoButton();
    }

    @Override
    public void onClick(View view) {

    }

    // The fullscreen flag is set before setContentView, activity is assigned before setListeners
    // builds the progress dialog with it, and bindViews precedes setListeners. The editor itself
    // appears later, from the global layout listener.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        setContentView(R.layout.emoji_activity_eraser_error);
        bannerLayout = findViewById(R.id.bannerUnit);

        applyHideNavigation();
        instance = this;


        bindViews();
        loadBannerAd();
        // Preloads the interstitial that onClickDone may show.
        DownloadClickIntAdmobAdLoader.loadAd(this, true);
        setListeners();

    }

    @Override
    protected void onDestroy() {
        try {
            // Ad teardown errors are ignored so that super.onDestroy still runs.
            BannerAds.destroyFbAd();
            BannerAds.destroyAd(true);
        } catch (Exception e) {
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

    // Saves the size for the current mode and the offset. If editorView was never created, getMode
    // throws, the exception is printed and nothing is saved.
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (this.editorView.getMode() >= 0) {
                if (this.eraserSizeSeekBar != null && this.editorView.getMode() == 0) {
                    PrefUtils.putInt(this, "eraser_size", this.eraserSizeSeekBar.getProgress());
                } else if (this.eraserSizeSeekBar != null && this.editorView.getMode() == EraserView.MODE_REPAIR) {
                    PrefUtils.putInt(this, "repair_size", this.eraserSizeSeekBar.getProgress());
                }
                if (this.offsetSeekBar != null) {
                    PrefUtils.putInt(this, "eraser_offset", this.offsetSeekBar.getProgress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Seeds "eraser_size" and "repair_size" with 50 when absent. It then loads the size bar from
    // the key matching the editor's current mode: mode 0 uses "eraser_size", repair mode uses
    // "repair_size", and any other mode leaves the bar unchanged.
    public void initSizePreferences() {
        if (!PrefUtils.contains(getApplicationContext(), "eraser_size")) {
            PrefUtils.putInt(getApplicationContext(), "eraser_size", 50);
        }
        if (!PrefUtils.contains(getApplicationContext(), "repair_size")) {
            PrefUtils.putInt(getApplicationContext(), "repair_size", 50);
        }
        if (PrefUtils.contains(this, "eraser_size") && this.editorView.getMode() == 0) {
            this.eraserSizeSeekBar.setProgress(PrefUtils.getInt(this, "eraser_size"));
        } else if (PrefUtils.contains(this, "repair_size") && this.editorView.getMode() == EraserView.MODE_REPAIR) {
            this.eraserSizeSeekBar.setProgress(PrefUtils.getInt(this, "repair_size"));
        }
        PrefUtils.getIntOrDefault(getApplicationContext(), "eraser_size", 0);
        PrefUtils.getIntOrDefault(getApplicationContext(), "repair_size", 0);
    }

    // Setting the bar to 0 fires its change listener when the value differs, which also sets the
    // threshold and refreshes. The direct call below sets the threshold even when the bar was
    // already at 0.
    public void resetMagicThreshold() {
        this.magicSeekBar.setProgress(0);
        this.editorView.setMagicThreshold(0);
    }

    // Posts to cropLayout so sizing happens on the UI thread after the current layout. Only a
    // non-null bitmap with positive width and height is processed; otherwise no editor is created.
    // Only Resources.NotFoundException is caught here.
    public void setupEditor() {

        this.density = (double) getResources().getDisplayMetrics().density;
        this.cropLayout.post(new Runnable() {
            @Override
            @SuppressLint({"LongLogTag"})
            public void run() {
                try {
                    if (EraserErrorActivity.sourceBitmap != null && sourceBitmap.getHeight() > 0 && sourceBitmap.getWidth() > 0) {
                        EraserErrorActivity.this.screenWidth = EraserErrorActivity.this.getResources().getDisplayMetrics().widthPixels;
                        EraserErrorActivity.this.screenHeight = measuredHeight;
                        // Fit the bitmap to the screen width, capped by the available height.
                        int myWidth = (ScreenUtils.getScreenWidth() * EraserErrorActivity.sourceBitmap.getHeight()) / EraserErrorActivity.sourceBitmap.getWidth();
                        // Example: a 2000x3000 bitmap and a ScreenUtils width of 1080 give
                        // 1080*3000/2000 = 1620. With a measured height of 1400, the height is
                        // capped at 1400; with 1800 available, it stays 1620.
                        if (myWidth <= EraserErrorActivity.this.screenHeight) {
                            CropResult.scaledHeight = myWidth;
                        } else {
                            CropResult.scaledHeight = EraserErrorActivity.this.screenHeight;
                        }
                        // The width is derived back from the chosen height, rounded up, keeping
                        // the aspect ratio: ceil(2000*1400/3000) = ceil(933.3) = 934, or 1080 when
                        // the height is 1620.
                        scaledWidth = (int) Math.ceil((double) ((((float) sourceBitmap.getWidth()) * ((float) CropResult.scaledHeight)) / ((float) sourceBitmap.getHeight())));
                        // Replaces the static bitmap with the scaled copy, so later reads of
                        // sourceBitmap see the scaled size.
                        EraserErrorActivity.sourceBitmap = Bitmap.createScaledBitmap(EraserErrorActivity.sourceBitmap, scaledWidth, CropResult.scaledHeight, true);
                        EraserErrorActivity.this.editorView = new EraserView(EraserErrorActivity.this, EraserErrorActivity.sourceBitmap, scaledWidth, CropResult.scaledHeight, EraserErrorActivity.this.screenWidth, EraserErrorActivity.this.screenHeight);
                        // The editor view spans the full screen width and measured height and is
                        // centred in cropLayout; the bitmap inside it is at the scaled size.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(EraserErrorActivity.this.screenWidth, EraserErrorActivity.this.screenHeight);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        EraserErrorActivity.this.editorView.setLayoutParams(layoutParams);
                        EraserErrorActivity.this.cropLayout.addView(EraserErrorActivity.this.editorView);
                        // Spacing 20 is set first and later replaced by the offset bar's value
                        // once restoreSettings has restored it.
                        EraserErrorActivity.this.editorView.setCircleSpace(20);
                        EraserErrorActivity.this.restoreSettings();
                        if (EraserErrorActivity.this.progressDialog != null && EraserErrorActivity.this.progressDialog.isShowing()) {
                            EraserErrorActivity.this.progressDialog.dismiss();
                        }
                        editorView.setCircleSpace(offsetSeekBar.getProgress());
                        // Clears both CropResult flags after the editor is built.
                        CropResult.needsReset = false;
                        CropResult.needsRefresh = false;
                        // Applies selectedTool (the magic tool on first setup) to the buttons,
                        // bars and editor mode.
                        EraserErrorActivity.this.updateToolSelection();

                    }
                } catch (Resources.NotFoundException e) {
                }
            }
        });
    }

    // Clears every selection and hides all tool bars, then shows only those of selectedTool. In
    // the erase and repair branches, initSizePreferences runs before setMode, so it still sees the
    // previous mode. Switching from magic to erase therefore leaves the size bar untouched, while
    // switching from repair to erase loads "repair_size" into it. The editor offset always comes
    // from the new tool's key, and zoom shows no bar.
    public void updateToolSelection() {
        this.magicButton.setSelected(false);
        this.eraseButton.setSelected(false);
        this.repairButton.setSelected(false);
        this.zoomButton.setSelected(false);
        this.magicSeekBar.setVisibility(View.GONE);
        this.eraserLayout.setVisibility(View.GONE);
        this.offsetLayout.setVisibility(View.GONE);
        if (this.selectedTool == this.toolMagic) {
            this.magicSeekBar.setVisibility(View.VISIBLE);
            this.magicButton.setSelected(true);
            this.editorView.setMode(EraserView.MODE_MAGIC);
            // Magic mode runs with an erase offset of 0.
            this.editorView.setEraseOffset(0);
        } else if (this.selectedTool == this.toolErase) {
            this.eraserLayout.setVisibility(View.VISIBLE);
            this.offsetLayout.setVisibility(View.VISIBLE);
            this.eraserIcon.setImageResource(R.drawable.emoji_ic_edit_seek_eraser);
            this.eraseButton.setSelected(true);
            initSizePreferences();
            this.editorView.setEraseOffset(PrefUtils.getInt(getApplicationContext(), "eraser_size"));
            this.editorView.setMode(0);
        } else if (this.selectedTool == this.toolRepair) {
            this.eraserLayout.setVisibility(View.VISIBLE);
            this.offsetLayout.setVisibility(View.VISIBLE);
            this.eraserIcon.setImageResource(R.drawable.emoji_ic_edit_seek_eraser);
            this.repairButton.setSelected(true);
            initSizePreferences();
            this.editorView.setEraseOffset(PrefUtils.getInt(getApplicationContext(), "repair_size"));
            this.editorView.setMode(EraserView.MODE_REPAIR);
        } else if (this.selectedTool == this.toolZoom) {
            this.zoomButton.setSelected(true);
            this.editorView.setMode(EraserView.MODE_ZOOM);
        }
    }

    public void updateRedoButton() {
        if (this.editorView.canRedo()) {
            this.redoButton.setEnabled(true);
            this.redoButton.setAlpha(1.0f);
            return;
        }
        this.redoButton.setEnabled(false);
        this.redoButton.setAlpha(0.3f);
    }

    // Loads a banner into bannerLayout when the banner flag is on and ads are not removed;
    // otherwise the layout is hidden.
    public void loadBannerAd() {

        if (Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable) && !PreferenceManager.getBooleanData(this, "is_remove_ads")) {
            BannerAds.loadAdmob_BannerADs(this, bannerLayout, true);
        } else {
            BannerAds.hideLay(this, bannerLayout, true);
        }

    }

    // Each inner listener keeps the activity passed in and forwards onClick to one handler; this
    // one goes to onClickDone.
    public final class NextClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public NextClickListener(EraserErrorActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.onClickDone(view);
        }
    }

    // Forwards to onClickRepair.
    public final class RepairClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public RepairClickListener(EraserErrorActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.onClickRepair(view);
        }
    }

    // Forwards to onClickBack, which runs the normal back handling.
    public final class BackClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public BackClickListener(EraserErrorActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.onClickBack(view);
        }
    }

    // Forwards to onClickMagic.
    public final class EraserClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public EraserClickListener(EraserErrorActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.onClickMagic(view);
        }
    }

    // Forwards to onClickErase.
    public final class OffsetClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public OffsetClickListener(EraserErrorActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.onClickErase(view);
        }
    }

    // Forwards to onClickZoom.
    public final class ZoomClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public ZoomClickListener(EraserErrorActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.onClickZoom(view);
        }
    }

    // Zoom changes only the selection and editor mode; it leaves the stored sizes alone.
    public void onClickZoom(View view) {
        this.selectedTool = this.toolZoom;
        updateToolSelection();
    }
}
