/*
 * Builds the keyboard settings screen for key text size, text and hint colors, portrait and
 * landscape keyboard height, suggestion text size and the numeric row toggle. onCreate loads the
 * SharedPreferences editor, binds views, then initValue restores each control from stored values
 * and the static fields in Utils. Each listener updates the matching Utils field and writes it
 * through the one shared editor with an immediate commit. Height seek bars store an offset from 50
 * added to a base taken from the screen size. Color choices go through openDialog, then
 * displayColor, which picks the text or hint side.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Utility.Utils;
import com.telrotro.colorpicker.ColorPalette;
import com.telrotro.colorpicker.ColorSelectedListener;
import com.telrotro.colorbuilder.ColorOkListener;
import com.telrotro.colorbuilder.ColorPickerDialogBuilder;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.staticData.Data;

import stylish.emoji.fonts.keyboard.vn.R;

public class FontListActivity extends Activity {
    ImageView ChngePreviewColorBtn;
    private int color;
    /**
     * Initial color of the picker dialog; it is not reassigned anywhere in this class, so every
     * dialog opens at -1.
     */
    private int currentBackgroundColor = -1;
    /**
     * Base heights in pixels, filled by initValue from the display metrics and read by the seek
     * bar listeners; they stay 0 until initValue runs.
     */
    private int defaultKeyboardHeight = 0;
    private int defaultKeyboardHeightland = 0;

    private SharedPreferences prefs;
    private SharedPreferences.Editor edit;

    private ImageView smallbtn, mediumbtn, largebtn;
    MaterialRippleLayout settingfont_ripple_lay;

    ImageView textColorBtn;
    private View textColorview;
    private View previewTextColorview;
    FrameLayout bannerUnit;
    private SeekBar seekbarportraitkey;
    CheckBox check_numeric;
    private SeekBar landheightSeeker;
    RelativeLayout rel_numeric;
    private DisplayMetrics metrics;

    private SeekBar SuggetionTextSize;


    /**
     * Must run after setContentView, and before initValue and setAllClick, which dereference every
     * view bound here.
     */
    private void findViewByIds() {
        settingfont_ripple_lay = findViewById(R.id.settingfont_ripple_lay);

        smallbtn = findViewById(R.id.btnsmall);
        mediumbtn = findViewById(R.id.btnmedium);
        largebtn = findViewById(R.id.btnlarge);
        textColorBtn = findViewById(R.id.textColorBtn);
        ChngePreviewColorBtn = findViewById(R.id.ChngePreviewColorBtn);
        textColorview = findViewById(R.id.textColorview);
        previewTextColorview = findViewById(R.id.previewTextColorview);
        seekbarportraitkey = findViewById(R.id.seekbarportraitkey);
        check_numeric = findViewById(R.id.check_numeric);
        landheightSeeker = findViewById(R.id.seekBarLandHeight);
        rel_numeric = findViewById(R.id.rel_numeric);
        bannerUnit = findViewById(R.id.bannerUnit);
        SuggetionTextSize = findViewById(R.id.seekBarTextSize);
    }

    private void hideView() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    /**
     * The single editor created here is shared by all listeners; each write is followed by commit,
     * so values reach storage synchronously.
     */
    private void initPref() {
        prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
        edit = prefs.edit();
    }

    /**
     * Reads the real display size through the application's WindowManager so the height bases
     * below are in physical pixels.
     */
    private void initValue() {
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        textColorview.setBackgroundResource(R.drawable.roundrect);
        ((GradientDrawable) textColorview.getBackground()).setColor(Utils.textColorCode);

        previewTextColorview.setBackgroundResource(R.drawable.roundrect);
        ((GradientDrawable) previewTextColorview.getBackground()).setColor(prefs.getInt("hintColorCode", 0));


        // 14 is used when nothing was stored; the button matching the stored size is shown
        // pressed, and a value matching none of the three leaves the button images as the layout
        // set them.
        Utils.keypadtextSize = prefs.getInt("keypadtextSize", 14);

        if (Utils.keypadtextSize == 7) {
            mediumbtn.setImageResource(R.drawable.ic_setting_fontmedium_press);
            smallbtn.setImageResource(R.drawable.ic_setting_fontsmall_unpress);
            largebtn.setImageResource(R.drawable.ic_setting_fontlarge_unpress);
        } else if (Utils.keypadtextSize == (int) Utils.dp2px(getResources(), 8)) {
            largebtn.setImageResource(R.drawable.ic_setting_fontlarge_press);
            smallbtn.setImageResource(R.drawable.ic_setting_fontsmall_unpress);
            mediumbtn.setImageResource(R.drawable.ic_setting_fontmedium_unpress);
        } else if (Utils.keypadtextSize == (int) Utils.dp2px(getResources(), 2)) {
            smallbtn.setImageResource(R.drawable.ic_setting_fontsmall_press);
            largebtn.setImageResource(R.drawable.ic_setting_fontlarge_unpress);
            mediumbtn.setImageResource(R.drawable.ic_setting_fontmedium_unpress);
        }

        // Example: a 1080x1920 portrait screen gives a portrait base of 640 px and a landscape
        // base of 540 px.
        defaultKeyboardHeight = metrics.heightPixels / 3;
        defaultKeyboardHeightland = metrics.widthPixels / 2;


        // A stored progressDefault of 0 means it was never saved (the portrait listener stores 1
        // instead of 0), so the bar falls back to its midpoint 50.
        if (Utils.DynamicKeyboardHeight == -1 || prefs.getInt("progressDefault", 0) == 0) {
            seekbarportraitkey.setProgress(50);
        } else {
            seekbarportraitkey.setProgress(prefs.getInt("progressDefault", 0));
        }

        // Rewrites the height key on every open with the current in-memory value, even if the user
        // changes nothing.
        edit.putInt("height", Utils.DynamicKeyboardHeight);
        edit.commit();

        // -1 marks an unset landscape height; it is replaced by the base so later readers get a
        // real pixel value.
        if (Utils.DynamicKeyboardHeightLandScape == -1) {
            Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
            landheightSeeker.setProgress(50);
        } else {
            landheightSeeker.setProgress(Utils.progressDefaultLand);
        }

        SuggetionTextSize.setMax(9);
        // The stored size is progress + 20, so modulo 10 recovers the bar position: stored 24
        // gives progress 4, within the 0 to 9 range set above.
        SuggetionTextSize.setProgress(Utils.suggestiontextsize % 10);


        // The numeric row counts as on when the key has never been written.
        if (prefs.getBoolean("numeric_on", true)) {
            check_numeric.setChecked(true);
        } else {
            check_numeric.setChecked(false);
        }
    }

    private void loadAds() {
        checkAndShowAdWithRemote();
    }

    /**
     * Shared by the three size buttons: highlights the tapped one, sets Utils.keypadtextSize, then
     * persists it; the size is saved after the switch because every attached view hits one of the
     * cases.
     */
    private View.OnClickListener textSizeListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnsmall:
                    smallbtn.setImageResource(R.drawable.ic_setting_fontsmall_press);
                    largebtn.setImageResource(R.drawable.ic_setting_fontlarge_unpress);
                    mediumbtn.setImageResource(R.drawable.ic_setting_fontmedium_unpress);
                    Utils.keypadtextSize = (int) Utils.dp2px(getResources(), 2);
                    break;
                case R.id.btnmedium:
                    mediumbtn.setImageResource(R.drawable.ic_setting_fontmedium_press);
                    largebtn.setImageResource(R.drawable.ic_setting_fontlarge_unpress);
                    smallbtn.setImageResource(R.drawable.ic_setting_fontsmall_unpress);
                    Utils.keypadtextSize = 7;
                    break;
                case R.id.btnlarge:
                    largebtn.setImageResource(R.drawable.ic_setting_fontlarge_press);
                    smallbtn.setImageResource(R.drawable.ic_setting_fontsmall_unpress);
                    mediumbtn.setImageResource(R.drawable.ic_setting_fontmedium_unpress);
                    Utils.keypadtextSize = (int) Utils.dp2px(getResources(), 8);
                    break;
            }
            edit.putInt("keypadtextSize", Utils.keypadtextSize);
            edit.commit();
        }
    };

    private void setAllClick() {
        textColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds color with the current value, but the dialog's OK handler overwrites it
                // with the picked color before anything is saved.
                color = Utils.textColorCode;
                openDialog(true);
            }
        });

        ChngePreviewColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = Utils.hintColorCode;
                openDialog(false);
            }
        });
        this.smallbtn.setOnClickListener(this.textSizeListner);
        this.mediumbtn.setOnClickListener(this.textSizeListner);
        this.largebtn.setOnClickListener(this.textSizeListner);

        settingfont_ripple_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the row flips the checkbox; setChecked also fires the change listener below,
        // which writes the same value again.
        rel_numeric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_numeric.isChecked()) {
                    edit.putBoolean("numeric_on", false);
                    check_numeric.setChecked(false);
                } else {
                    edit.putBoolean("numeric_on", true);
                    check_numeric.setChecked(true);
                }
                edit.commit();
            }
        });

        check_numeric.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edit.putBoolean("numeric_on", isChecked);
                edit.commit();
            }
        });

        SuggetionTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: releasing at progress 5 stores 25, which initValue maps back to 5
                // through 25 % 10.
                Utils.suggestiontextsize = SuggetionTextSize.getProgress() + 20;
                edit.putInt("suggetiontextsize", Utils.suggestiontextsize);
                edit.commit();
            }
        });

        landheightSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is used, so dragging writes nothing until the finger
                // lifts.
                int progress = landheightSeeker.getProgress();
                edit.putInt("progressDefaultLand", progress);
                Utils.progressDefaultLand = progress;
                // Height = landscape base + Utils.pxFromDp(progress - 50); progress 50 gives the
                // base plus pxFromDp(0), lower positions a smaller height.
                Utils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland + Utils.pxFromDp(getApplicationContext(), progress - 50);
                edit.putInt("keyboardHeightLand", Utils.DynamicKeyboardHeightLandScape);
                edit.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });


        seekbarportraitkey.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                int progress = seekbarportraitkey.getProgress();
                // 0 is saved as 1 because initValue reads a stored 0 as "unset"; the height itself
                // still uses the real progress.
                if (progress == 0) {
                    edit.putInt("progressDefault", 1);
                } else {
                    edit.putInt("progressDefault", progress);
                }
                // Example: with a 640 px base, progress 70 gives 640 + pxFromDp(20); the result
                // goes to both keyboardHeight and height.
                Utils.DynamicKeyboardHeight = defaultKeyboardHeight + Utils.pxFromDp(getApplicationContext(), progress - 50);
                edit.putInt("keyboardHeight", Utils.DynamicKeyboardHeight);
                edit.putInt("height", Utils.DynamicKeyboardHeight);
                edit.commit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts_setting);

        // Order matters: prefs must exist before initValue reads them, and views must be bound
        // before initValue and setAllClick touch them.
        initPref();
        findViewByIds();
        initValue();
        hideView();
        loadAds();
        setAllClick();
    }

    public void checkAndShowAdWithRemote() {
        // The banner loads only when the is_remove_ads flag read through PreferenceManager is
        // false.
        boolean is_remove_ads = PreferenceManager.getBooleanData(FontListActivity.this, "is_remove_ads");
        if (!is_remove_ads) {
            BannerAds.loadAdmob_BannerADs(FontListActivity.this, bannerUnit, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Ad resources are released before the activity's own teardown; onPause and onResume pause
        // and resume the same banner.
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BannerAds.pauseAd(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAds.resumeAd(true);
    }

    /**
     * textmate selects the target: true updates the key text color, false the hint color, both
     * through displayColor on OK.
     */
    void openDialog(final boolean textmate) {
        ColorPickerDialogBuilder.with(this).setTitle("Choose color").initialColor(currentBackgroundColor).wheelType(ColorPalette.WheelType.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
            @Override
            public void onColorSelected(int pos) {
            }
        }).setPositiveButton("ok", new ColorOkListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, Integer[] all) {
                Toast.makeText(getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
                // The picked color arrives as i and replaces color, so displayColor saves the
                // dialog's choice.
                FontListActivity.this.color = i;
                FontListActivity.this.displayColor(textmate);
                if (all != null) {
                    StringBuilder lst = null;
                    for (Integer integer : all) {
                        if (integer != null) {
                            if (lst == null) {
                                lst = new StringBuilder("Color List:");
                            }
                            lst.append("\r\n#" + Integer.toHexString(integer).toUpperCase());
                        }
                    }
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).showColorEdit(true).setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright)).build().show();
    }

    /**
     * Writes the color to two keys per side and repaints the matching swatch; only the text side
     * sets isColorCodeChange, and only the hint side sets Utils.isHintColorSet.
     */
    void displayColor(boolean textmate) {
        if (textmate) {
            Utils.textColorCode = this.color;
            edit.putBoolean("isColorCodeChange", true);
            edit.putInt("textColorCode", Utils.textColorCode);
            edit.putInt("text_color", Utils.textColorCode);
            ((GradientDrawable) textColorview.getBackground()).setColor(Utils.textColorCode);
        } else {
            Utils.hintColorCode = this.color;
            ((GradientDrawable) previewTextColorview.getBackground()).setColor(Utils.hintColorCode);
            edit.putInt("hintColorCode", Utils.hintColorCode);
            edit.putInt("hint", Utils.hintColorCode);
            Utils.isHintColorSet = true;
        }
        edit.commit();
    }
}
