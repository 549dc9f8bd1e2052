/*
 * Drives one editing panel of a keyboard theme editor, showing a colour slider, a colour-wheel
 * dialog or a blur slider depending on which entry of the list is selected. getView inflates a
 * single row and reads a tag string to pick one of four preview layouts, then wires the matching
 * listener. Each listener stores its value in the theme SharedPreferences and pushes it to the
 * hosting DiyActivity, so the context must be that activity. The colour-slider listeners ignore
 * their first callback through boolean flags, and the menu flag lives in the static Data class,
 * which the constructor resets.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgClass;
import com.telrotro.activity.DiyActivity;
import com.telrotro.colorpicker.ColorPalette;
import com.telrotro.colorpicker.ColorSelectedListener;
import com.telrotro.colorbuilder.ColorOkListener;
import com.telrotro.colorbuilder.ColorPickerDialogBuilder;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.Data;
import com.telrotro.view.ColorSeekBar;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * A BaseAdapter that always reports one row, so only position 0 is ever bound, and the list
 * decides what that row shows.
 */
public class DiyBgThemeAdpter extends BaseAdapter {

    private final LayoutInflater infalter;
    Context context;
    ArrayList<CustomBgClass> bg;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    /**
     * The third parameter is not read; the static menu-slider flag is cleared here, so a newly
     * built adapter skips the first menu-slider callback again.
     */
    public DiyBgThemeAdpter(Context context2, ArrayList<CustomBgClass> photolist, boolean checkMenuColor) {
        this.context = context2;
        this.bg = photolist;
        Data.checkMenuColor = false;
        this.infalter = (LayoutInflater) context2.getSystemService("layout_inflater");
        // Every preference this adapter reads or writes goes through this one editor on the theme
        // preferences file, and each write path ends with commit().
        this.prefs = context2.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        this.edit = this.prefs.edit();
    }


    /**
     * Throws if the list is shorter than position + 1, so the list passed in must hold at least
     * one entry.
     */
    public Object getItem(int position) {
        return this.bg.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Fixed at one, so getView receives only position 0 whatever the size of bg.
     */
    public int getCount() {
        return 1;
    }


    private int currentBackgroundColor = Color.WHITE;
    // The first slider callback (fired when the stored position is applied) is skipped.
    boolean checkBgColor = false;

    /**
     * Skips the first text-slider callback, like checkBgColor; both are per-adapter fields, unlike
     * the static flag used for the menu slider.
     */
    private boolean checkFontColor = false;


    /**
     * Writes both keys in one commit: a flag marking that a custom menu colour exists, then the
     * colour itself.
     */
    void displaymenuColor(int color) {
        this.edit.putBoolean("menu_color_check", true);
        this.edit.putInt("menu_color", color);
        this.edit.commit();
    }

    /**
     * Recycles the row through the ViewHolder tag, then picks the layout from the entry's tag
     * string. For example, if entry 0 has getPosition() of 2 and entry 2's tag contains "blur",
     * the blur panel is shown.
     */
    public View getView(int position, View itemview, ViewGroup parent) {
        ViewHolder viewholder;
        if (itemview == null) {
            LayoutInflater layoutinflator = this.infalter;
            itemview = layoutinflator.inflate(R.layout.diy_bg_raw_item, null);
            viewholder = new ViewHolder(itemview);
            itemview.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) itemview.getTag();
        }
        // The icon comes from the entry at position, but the mode below is read from the entry
        // that position's getPosition() points to, so that index must also lie inside bg.
        CustomBgClass eMultiImageItem1 = this.bg.get(position);

        viewholder.bg_img.setImageResource(eMultiImageItem1.getImageView());
        viewholder.textColor_img.setImageResource(eMultiImageItem1.getImageView());


        // The tag is tested with contains in this fixed order: text_color, then menu_color, then
        // bg_color, then blur. A tag containing two of these strings takes the first branch that
        // matches, and a tag matching none leaves the views and listeners as they were.
        if (this.bg.get(this.bg.get(position).getPosition()).getFrom().contains("text_color")) {
            viewholder.bg_img.setVisibility(View.GONE);
            viewholder.textColor_preview.setVisibility(View.VISIBLE);
            viewholder.background_preview.setVisibility(View.GONE);
            viewholder.bg_preview.setVisibility(View.GONE);
            viewholder.blur_preview.setVisibility(View.GONE);
            viewholder.textColor_img.setOnClickListener(new TextColorClickListener());
            viewholder.textcolorSlider.setOnColorChangeListener(new TextColorChangeListener());

        } else if (this.bg.get(this.bg.get(position).getPosition()).getFrom().contains("menu_color")) {
            // Sets the global flag Data.isMenuColor whenever the menu panel is bound. No branch
            // here sets it back to false.
            Data.isMenuColor = true;
            viewholder.bg_img.setVisibility(View.VISIBLE);
            viewholder.background_preview.setVisibility(View.VISIBLE);
            viewholder.bg_preview.setVisibility(View.GONE);
            viewholder.textColor_preview.setVisibility(View.GONE);
            viewholder.blur_preview.setVisibility(View.GONE);
            viewholder.bg_img.setOnClickListener(new MenuColorClickListener());
            viewholder.colorSeekBar.setOnColorChangeListener(new MenuColorChangeListener());
        } else if (this.bg.get(this.bg.get(position).getPosition()).getFrom().contains("bg_color")) {

            viewholder.bg_img.setVisibility(View.VISIBLE);
            viewholder.background_preview.setVisibility(View.GONE);
            viewholder.textColor_preview.setVisibility(View.GONE);
            viewholder.bg_preview.setVisibility(View.VISIBLE);
            viewholder.blur_preview.setVisibility(View.GONE);
            // In this mode the dialog opens from bg_img1, while bg_img is made visible but gets no
            // listener.
            viewholder.bg_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBgColorDialog();
                }
            });
            viewholder.colorSeekBar1.setOnColorChangeListener(new BgColorChangeListener());
        } else if (this.bg.get(this.bg.get(position).getPosition()).getFrom().contains("blur")) {
            viewholder.background_preview.setVisibility(View.GONE);
            viewholder.textColor_preview.setVisibility(View.GONE);
            viewholder.blur_preview.setVisibility(View.VISIBLE);
            viewholder.bg_preview.setVisibility(View.GONE);

            // The stored raw progress and percentage are restored before the listener is attached,
            // so on a newly inflated row this restore does not write them back.
            viewholder.blur_image.setProgress(prefs.getInt("blur_progress", 0));
            viewholder.blur_txt.setText(prefs.getInt("blur_progress_per", 0) + " %");
            viewholder.blur_image.setOnSeekBarChangeListener(new BlurSeekBarListener(viewholder.blur_txt));
        }
        return itemview;
    }

    /**
     * Shared scratch value: every dialog and slider listener writes its latest colour here before
     * using it.
     */
    private int menu_color;

    /**
     * Opens the colour wheel seeded with currentBackgroundColor, which starts as white. Only the
     * OK button acts: it saves the chosen colour, clears gif_select so a chosen GIF no longer
     * applies, and sets the activity background.
     */
    void openBgColorDialog() {
        int i = currentBackgroundColor;
        ColorPickerDialogBuilder.with(context).setTitle("Choose Background Color").initialColor(i).wheelType(ColorPalette.WheelType.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        }).setPositiveButton("ok", new ColorOkListener() {
            @Override
            public void onClick(DialogInterface arg0, int color, Integer[] arg3) {
                menu_color = color;
                // gif_select is committed as false before setBgcolor runs. The bg slider listener
                // does the same.
                edit.putBoolean("gif_select", false);
                edit.commit();
                ((DiyActivity) context).setBgcolor(menu_color);
                if (arg3 != null) {
                    StringBuilder sb = null;
                    for (Integer integer : arg3) {
                        if (integer != null) {
                            if (sb == null) {
                                sb = new StringBuilder("Color List:");
                            }
                            sb.append("\r\n#" + Integer.toHexString(integer).toUpperCase());
                        }
                    }
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        }).showColorEdit(true).setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright)).build().show();
    }


    /**
     * Same dialog set-up as openBgColorDialog, but OK only passes the colour to the activity's
     * keyboard text colour. Nothing is written to preferences.
     */
    void openTextColorDialog() {
        int i = currentBackgroundColor;
        ColorPickerDialogBuilder.with(context).setTitle("Choose Text Color").initialColor(i).wheelType(ColorPalette.WheelType.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        }).setPositiveButton("ok", new ColorOkListener() {
            @Override
            public void onClick(DialogInterface arg0, int color, Integer[] arg3) {
                menu_color = color;
                ((DiyActivity) context).setKeyboardTextColor(menu_color);
                if (arg3 != null) {
                    StringBuilder sb = null;
                    for (Integer integer : arg3) {
                        if (integer != null) {
                            if (sb == null) {
                                sb = new StringBuilder("Color List:");
                            }
                            sb.append("\r\n#" + Integer.toHexString(integer).toUpperCase());
                        }
                    }
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        }).showColorEdit(true).setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright)).build().show();
    }


    /**
     * Same dialog set-up again. OK saves the colour through displaymenuColor before applying it to
     * the activity, so the stored menu colour and the shown one match.
     */
    void openmenuDialog() {
        int i = currentBackgroundColor;
        ColorPickerDialogBuilder.with(context).setTitle("Choose color").initialColor(i).wheelType(ColorPalette.WheelType.FLOWER).density(12).setOnColorSelectedListener(new ColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        }).setPositiveButton("ok", new ColorOkListener() {
            @Override
            public void onClick(DialogInterface arg0, int color, Integer[] arg3) {
                menu_color = color;
                displaymenuColor(menu_color);
                ((DiyActivity) context).setMenu_Color(menu_color);
                if (arg3 != null) {
                    StringBuilder sb = null;
                    for (Integer integer : arg3) {
                        if (integer != null) {
                            if (sb == null) {
                                sb = new StringBuilder("Color List:");
                            }
                            sb.append("\r\n#" + Integer.toHexString(integer).toUpperCase());
                        }
                    }
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        }).showColorEdit(true).setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright)).build().show();
    }

    /**
     * Bound to bg_img in menu mode; opens the menu colour dialog.
     */
    private class MenuColorClickListener implements View.OnClickListener {

        MenuColorClickListener() {
        }

        public void onClick(View v) {
            openmenuDialog();
        }
    }

    /**
     * Receives the slider's 0..100 bar position along with the colour. The position is saved so
     * the ViewHolder can restore the thumb, and the colour is applied only after the first
     * callback.
     */
    private class MenuColorChangeListener implements ColorSeekBar.OnColorChangeListener {
        private MenuColorChangeListener() {
        }

        public void onColorChangeListener(int colorBarPosition1, int alphaBarPosition, int color) {
            menu_color = color;
            // Data.checkMenuColor is static, so two adapters alive together would share a single
            // skip for both menu sliders.
            if (Data.checkMenuColor) {
                edit.putInt("colorBarMenuPosition", colorBarPosition1);
                edit.commit();
                displaymenuColor(menu_color);
                ((DiyActivity) context).setMenu_Color(menu_color);
            } else {
                // The first callback only arms the flag. Its colour still reaches menu_color but
                // is neither stored nor applied.
                Data.checkMenuColor = true;
            }
        }
    }

    private class TextColorClickListener implements View.OnClickListener {
        private TextColorClickListener() {
        }

        public void onClick(View v) {
            openTextColorDialog();
        }
    }

    /**
     * Mirrors MenuColorChangeListener for the text slider, using checkFontColor and the key
     * colorBarTextPosition. It sets the keyboard text colour but stores no colour value, only the
     * bar position.
     */
    private class TextColorChangeListener implements ColorSeekBar.OnColorChangeListener {
        private TextColorChangeListener() {
        }

        public void onColorChangeListener(int colorBarPosition1, int alphaBarPosition, int color) {
            menu_color = color;
            if (checkFontColor) {
                edit.putInt("colorBarTextPosition", colorBarPosition1);
                edit.commit();
                ((DiyActivity) context).setKeyboardTextColor(menu_color);
            } else {
                checkFontColor = true;
            }
        }
    }

    /**
     * Mirrors the other sliders for the background slider, and also clears gif_select on each
     * applied change, as the bg dialog does.
     */
    private class BgColorChangeListener implements ColorSeekBar.OnColorChangeListener {
        private BgColorChangeListener() {
        }

        public void onColorChangeListener(int colorBarPosition1, int alphaBarPosition, int color) {
            menu_color = color;
            if (checkBgColor) {
                edit.putInt("colorBarBgPosition", colorBarPosition1);
                edit.putBoolean("gif_select", false);
                edit.commit();
                ((DiyActivity) context).setBgcolor(menu_color);
            } else {
                checkBgColor = true;
            }
        }
    }

    /**
     * Holds the row's percentage label so it can be updated as the blur bar moves.
     */
    private class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        CustomTextViewSubTitle blur_txt;

        public BlurSeekBarListener(CustomTextViewSubTitle blur_txt) {
            this.blur_txt = blur_txt;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Runs on every progress change, including ones not made by the user, because fromUser is
         * ignored. Each call applies the blur to the activity and commits both keys.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int pr = seekBar.getProgress();
            ((DiyActivity) context).setImageBlur(pr);
            // Progress is shown as a percentage of a 0..25 range
            int pro = (pr * 100) / 25;
            // Both values are kept so getView can restore the bar position and the label without
            // recomputing either.
            edit.putInt("blur_progress", pr);
            edit.putInt("blur_progress_per", pro);
            blur_txt.setText(pro + "%");
            edit.commit();
        }
    }

    /**
     * Kept in the row's tag so recycled rows skip findViewById. Creating it also restores all
     * three colour sliders from preferences, which is where the first callback the listeners skip
     * comes from.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout background_preview;
        ImageView bg_img;
        ImageView bg_img1;
        LinearLayout bg_preview;
        SeekBar blur_image;
        LinearLayout blur_preview;
        CustomTextViewSubTitle blur_txt;
        private ColorSeekBar colorSeekBar;
        private ColorSeekBar colorSeekBar1;
        ImageView textColor_img;
        LinearLayout textColor_preview;
        private ColorSeekBar textcolorSlider;
        View v;

        public ViewHolder(View itemView) {
            super(itemView);
            this.v = itemView;
            this.bg_img = this.v.findViewById(R.id.bg_img);
            this.textColor_img = this.v.findViewById(R.id.textColor_img);
            this.bg_img1 = this.v.findViewById(R.id.bg_img1);
            this.colorSeekBar = this.v.findViewById(R.id.colorSlider);
            this.textcolorSlider = this.v.findViewById(R.id.textcolorSlider);
            this.colorSeekBar1 = this.v.findViewById(R.id.colorSlider1);
            this.background_preview = this.v.findViewById(R.id.background_preview);
            this.textColor_preview = this.v.findViewById(R.id.textColor_preview);
            this.bg_preview = this.v.findViewById(R.id.bg_preview);
            this.blur_preview = this.v.findViewById(R.id.blur_preview);
            this.blur_image = this.v.findViewById(R.id.blur_image);
            this.blur_txt = this.v.findViewById(R.id.blur_txt);
            // Each slider gets the same set-up: 100 positions over the material_colors seed array,
            // then the stored bar position, which defaults to 15 when no key has been saved yet.
            this.textcolorSlider.setMaxPosition(100);
            this.textcolorSlider.setColorSeeds(R.array.material_colors);
            // The key names here must match the ones the slider listeners write, or the thumb
            // would return to position 15 on each inflate.
            this.textcolorSlider.setColorBarPosition(prefs.getInt("colorBarTextPosition", 15));
            this.textcolorSlider.setBarHeight(3.0f);
            this.textcolorSlider.setThumbHeight(20.0f);
            this.textcolorSlider.setBarMargin(10.0f);
            this.colorSeekBar.setMaxPosition(100);
            this.colorSeekBar.setColorSeeds(R.array.material_colors);
            this.colorSeekBar.setColorBarPosition(prefs.getInt("colorBarMenuPosition", 15));
            this.colorSeekBar.setBarHeight(3.0f);
            this.colorSeekBar.setThumbHeight(20.0f);
            this.colorSeekBar.setBarMargin(10.0f);
            this.colorSeekBar1.setMaxPosition(100);
            this.colorSeekBar1.setColorSeeds(R.array.material_colors);
            this.colorSeekBar1.setColorBarPosition(prefs.getInt("colorBarBgPosition", 15));
            this.colorSeekBar1.setBarHeight(3.0f);
            this.colorSeekBar1.setThumbHeight(20.0f);
            this.colorSeekBar1.setBarMargin(10.0f);
        }
    }
}
