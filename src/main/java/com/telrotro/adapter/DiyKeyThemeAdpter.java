/*
 * Drives a one-row settings list on the keyboard customisation screen; getView picks what the row
 * shows from a linked item's getFrom tag: a color slider with a picker button, a key transparency
 * slider or a key height slider. Every control writes through one shared THEME_PREFS editor and
 * then pushes the value straight to the hosting DiyActivity, so the context passed in must be that
 * activity. The static Data flags carry menu color state between getView and
 * ColorBarChangeListener. They decide whether a slider change sets the menu or the background
 * color, and whether it is saved.
 */
package com.telrotro.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgClass;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.colorpicker.ColorPalette;
import com.telrotro.colorpicker.ColorSelectedListener;
import com.telrotro.colorbuilder.ColorOkListener;
import com.telrotro.colorbuilder.ColorPickerDialogBuilder;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.Data;
import com.telrotro.view.ColorSeekBar;
import com.telrotro.view.CustomTextViewSubTitle;
import stylish.emoji.fonts.keyboard.vn.R;

import java.util.ArrayList;

public class DiyKeyThemeAdpter extends BaseAdapter {
    Context context;
    ArrayList<CustomBgClass> bg;
    private final LayoutInflater infalter;
    /**
     * Last height computed by the height slider; the same value is stored under three preference
     * keys and sent to the activity.
     */
    private int height;
    private ProgressDialog pd;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * One third of the display height in pixels, set in the constructor; the height slider offsets
     * from this base.
     */
    private int defaultKeyboardHeight = 0;
    private int menu_color;

    /**
     * Seeded into the color picker as its initial color; nothing in this class assigns it again.
     */
    private int currentBackgroundColor = Color.WHITE;
    /**
     * Stays false until the first background color callback, which is skipped; saving starts with
     * the next one.
     */
    boolean checkBgColor = false;

    /**
     * Looks the row's views up once and is kept as the row's tag, so recycled rows skip
     * findViewById; being an inner class, it reads the adapter's prefs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {



         View view;
         ImageView bg_img;
         ColorSeekBar colorSeekBar;
         LinearLayout background_preview,key_trans_preview,key_height_preview;
         SeekBar key_trans_seekBar , key_height_seekBar;
         CustomTextViewSubTitle percentage , height_percentage;

        public ViewHolder(View view) {
            super(view);
            this.view = view;

            this.bg_img = this.view.findViewById(stylish.emoji.fonts.keyboard.vn.R.id.bg_img);
            this.colorSeekBar = this.view.findViewById(stylish.emoji.fonts.keyboard.vn.R.id.colorSlider);
            this.background_preview = this.view.findViewById(stylish.emoji.fonts.keyboard.vn.R.id.background_preview);
            this.key_trans_seekBar = this.view.findViewById(stylish.emoji.fonts.keyboard.vn.R.id.key_trans_seekBar);
            this.key_height_seekBar = this.view.findViewById(stylish.emoji.fonts.keyboard.vn.R.id.key_height_seekBar);
            this.percentage = this.view.findViewById(stylish.emoji.fonts.keyboard.vn.R.id.percentage);
            this.height_percentage = this.view.findViewById(stylish.emoji.fonts.keyboard.vn.R.id.height_percentage);
            this.key_trans_preview = this.view.findViewById(stylish.emoji.fonts.keyboard.vn.R.id.key_trans_preview);
            this.key_height_preview = this.view.findViewById(stylish.emoji.fonts.keyboard.vn.R.id.key_height_preview);


            // The slider gets 100 positions over the material_colors seeds and is restored to the
            // saved menu position, defaulting to 15.
            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(stylish.emoji.fonts.keyboard.vn.R.array.material_colors);
            colorSeekBar.setColorBarPosition(DiyKeyThemeAdpter.this.prefs.getInt("colorBarMenuPosition", 15));
            colorSeekBar.setBarHeight(3);
            colorSeekBar.setThumbHeight(20);
            colorSeekBar.setBarMargin(10f);
        }
    }
    public DiyKeyThemeAdpter(final Context context, ArrayList<CustomBgClass> bg) {
        this.context = context;
        this.bg = bg;
        this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The string "window" is the window service name, so this yields the WindowManager used to
        // read the screen size.
        Display display = ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // For example a 1920 px tall screen gives a base keyboard height of 640 px.
        this.defaultKeyboardHeight = outMetrics.heightPixels / 3;

        // Mode 0 is private mode; every listener shares this one editor, and commit writes
        // synchronously.
        this.prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        this.edit = this.prefs.edit();
    }
    private void hideProgress() {
        try {
            if ((this.pd != null) && (this.pd.isShowing())) {
                try {
                    this.pd.dismiss();
                } catch (Exception localException1)
                {
                }
                finally {
                    this.pd.dismiss();
                }
            }
        }
        catch (Exception localException2)
        {
        }
    }
    private void showProgress() {
        this.pd = new ProgressDialog(context);
        this.pd.setMessage("Please Wait...");
        this.pd.setCancelable(false);
        this.pd.setTitle(context.getResources().getString(R.string.app_name));
        this.pd.show();
    }
    /**
     * Marks that a custom menu color exists and stores it; callers push the color to DiyActivity
     * themselves.
     */
    void displaymenuColor(int paramInt) {
        this.edit.putBoolean("menu_color_check", true);
        this.edit.putInt("menu_color", paramInt);
        this.edit.commit();
    }
    @Override
    public int getCount() {
        // The list always has exactly one row whatever the size of bg, so getView only ever sees
        // index 0.
        return 1;
    }
    @Override
    public Object getItem(int position) {
        return bg.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int i, View paramview, ViewGroup paramViewGroup) {
        final ViewHolder viewHolder;
        if (paramview == null) {
            paramview = this.infalter.inflate(stylish.emoji.fonts.keyboard.vn.R.layout.diy_key_raw_item, null);
            viewHolder = new ViewHolder(paramview);
            paramview.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) paramview.getTag();
        }

        // The item's getPosition is an index back into bg, and that entry's getFrom tag chooses
        // the branch by substring, tested in the order menu_color, key_trans, key_height; any
        // other tag leaves the row as inflated or recycled.
        if (bg.get(bg.get(i).getPosition()).getFrom().contains("menu_color")) {
            // This static flag makes ColorBarChangeListener treat slider changes as menu color
            // rather than background color.
            Data.isMenuColor = true;
            viewHolder.bg_img.setVisibility(View.VISIBLE);
            viewHolder.background_preview.setVisibility(View.VISIBLE);
            viewHolder.bg_img.setOnClickListener(new MenuColorClickListener());
            viewHolder.colorSeekBar.setOnColorChangeListener(new DiyKeyThemeAdpter.ColorBarChangeListener());
            viewHolder.key_trans_preview.setVisibility(View.GONE);
        } else if (bg.get(bg.get(i).getPosition()).getFrom().contains("key_trans")) {

            viewHolder.key_trans_preview.setVisibility(View.VISIBLE);
            viewHolder.key_height_preview.setVisibility(View.GONE);

            viewHolder.bg_img.setVisibility(View.GONE);
            viewHolder.background_preview.setVisibility(View.GONE);

            int tranlevel = 0;
            // Maps the 0 to 255 alpha level to a percentage with integer division, e.g. 128 gives
            // 12800 / 255 = 50 %.
            tranlevel = (Utils.transparentKeytmp * 100) / 255;
            viewHolder.percentage.setText(tranlevel + "%");

            viewHolder.key_trans_seekBar.setProgress(Utils.transparentKeytmp);
            viewHolder.key_trans_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The live level goes into the shared static field; only the key_trans flag is
                    // persisted here, and the activity gets the raw 0 to 255 value.
                    Utils.transparentKeytmp = progress;
                    int Transparentcy = (Utils.transparentKeytmp * 100) / 255;
                    viewHolder.percentage.setText(Transparentcy + "%");
                    edit.putBoolean("key_trans", true);
                    edit.commit();

                    ((DiyActivity) context).setTransparncy(Utils.transparentKeytmp);

                    edit.commit();

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else if (bg.get(bg.get(i).getPosition()).getFrom().contains("key_height")) {
            viewHolder.key_trans_preview.setVisibility(View.GONE);
            viewHolder.key_height_preview.setVisibility(View.VISIBLE);

            viewHolder.bg_img.setVisibility(View.GONE);
            viewHolder.background_preview.setVisibility(View.GONE);

            // The default of 50 is the point where no offset is added to the base height.
            viewHolder.key_height_seekBar.setProgress(prefs.getInt("height_progress", 50));
            // A one-element array so the anonymous listener can update it; 50 shows 5000 / 73 = 68
            // % and 73 shows 100 %.
            final int[] height_per = {(prefs.getInt("height_progress", 50) * 100) / 73};
            viewHolder.height_percentage.setText(height_per[0] + " %");
            viewHolder.key_height_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    edit.putBoolean("portrait_key_height", true);
                    edit.commit();

                    // A stored progress of 0 becomes 1, but the height below still uses the raw
                    // progress.
                    if (progress == 0) {
                        edit.putInt("height_progress", 1);
                    } else {
                        edit.putInt("height_progress", progress);
                    }
                    height_per[0] = (progress * 100) / 73;
                    viewHolder.height_percentage.setText(height_per[0] + " %");

                    // progress 50 keeps the default height; each step adds or removes one dp
                    height = defaultKeyboardHeight + Utils.pxFromDp(context, progress - 50);
                    // With a base of 640 and progress 40 the height is 640 minus pxFromDp(10); it
                    // is stored under keyboardHeight and height here, and under height_tmp after
                    // the activity is updated.
                    edit.putInt("keyboardHeight", height);
                    edit.putInt("height", height);

                    ((DiyActivity) context).setKey_height(height);
                    edit.putInt("height_tmp", height);
                    edit.commit();

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }

        return paramview;
    }

    /**
     * Handles color slider moves: the picked color is always kept in menu_color, and is saved and
     * applied to either the menu or the background, depending on Data.isMenuColor.
     */
    private class ColorBarChangeListener implements ColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            menu_color = color;

            if (Data.isMenuColor) {
                // The first callback while Data.checkMenuColor is false only sets it, so nothing
                // is saved or applied until the next change; being static, the flag stays set for
                // later adapters.
                if (Data.checkMenuColor) {
                    edit.putInt("colorBarMenuPosition", colorBarPosition);
                    edit.commit();
                    displaymenuColor(menu_color);
                    ((DiyActivity) context).setMenu_Color(menu_color);

                } else {
                    Data.checkMenuColor = true;
                }
            } else {
                // The background path uses the per-adapter checkBgColor instead, so each new
                // adapter skips its first background callback again.
                if (checkBgColor) {
                    edit.putInt("colorBarBgPosition", colorBarPosition);
                    edit.commit();
                    ((DiyActivity) context).setBgcolor(menu_color);

                } else {
                    checkBgColor = true;
                }
            }


        }
    }

    /**
     * Attached to bg_img in the menu color row; a tap opens the wheel color picker.
     */
    public class MenuColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openmenuDialog();
        }
    }

    void openmenuDialog() {
        // Flower wheel with density 12 and a hex edit box; the selection listener is empty, so
        // only the OK button applies anything.
        ColorPickerDialogBuilder.with(context).setTitle("Choose color").initialColor(currentBackgroundColor).wheelType(ColorPalette.WheelType.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
            @Override
            public void onColorSelected(int newColor) {
            }
        }).setPositiveButton("ok", new ColorOkListener() {
            @Override
            public void onClick(DialogInterface param1DialogInterface, int which, Integer[] allColors) {

                // The int passed as which is taken as the menu color, saved through
                // displaymenuColor and pushed to the activity.
                menu_color = which;
                displaymenuColor(menu_color);
                ((DiyActivity) context).setMenu_Color(menu_color);

                // Builds one line per non-null color in upper-case hex, e.g. opaque red gives
                // #FFFF0000.
                if (allColors != null) {
                    StringBuilder allColorsStr = null;
                    for (Integer color : allColors) {
                        if (color != null) {
                            if (allColorsStr == null) {
                                allColorsStr = new StringBuilder("Color List:");
                            }
                            allColorsStr.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                        }
                    }
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog and leaves the saved menu color unchanged.
            @Override
            public void onClick(DialogInterface param1DialogInterface, int param1Int) {
            }
        }).showColorEdit(true).setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright)).build().show();
    }
}
