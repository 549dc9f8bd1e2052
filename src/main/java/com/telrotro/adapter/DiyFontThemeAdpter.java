/*
 * Drives a one-row panel of the keyboard theme editor that shows one section: font colour, font
 * size, suggestion text size, suggestion text colour or text shadow. The section is chosen from
 * the "from" string of a list entry. getView inflates or reuses the row, shows one section, seeds
 * its controls from the THEME_PREFS shared preferences and attaches listeners. Each listener
 * writes the new value through one shared editor, commits at once and pushes the value to the
 * hosting DiyActivity for a live preview, so the context passed in must be a DiyActivity. The
 * colour listeners and the two colour dialogs share the menuColor field and the first-event flags.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class DiyFontThemeAdpter extends BaseAdapter {
    private final LayoutInflater infalter;
    Context context;
    ArrayList<CustomBgClass> bg;
    /**
     * Per-adapter flags that let each colour bar ignore its first change event. checkHintColor is
     * shared by both listener classes, so whichever sets it first also turns off skipping for the
     * other.
     */
    boolean checkFontColor = false, checkHintColor = false;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    /**
     * menuColor holds the last colour from any bar or dialog. currentBackgroundColor is only the
     * starting colour of the dialogs and is assigned nowhere but the constructor.
     */
    private int currentBackgroundColor, menuColor;

    /**
     * Listener for the suggestion-colour bar. It stores the bar position under
     * colorBarHintPosition, which ViewHolder reads back on inflation, and sends the colour to the
     * hint preview.
     */
    private class HintColorChangeListener implements ColorSeekBar.OnColorChangeListener {

        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {

            menuColor = color;
            // the first change event is skipped
            if (checkHintColor) {
                edit.putInt("colorBarHintPosition", colorBarPosition);
                edit.commit();
                ((DiyActivity) context).setDiyHintColor(menuColor);

            } else {
                checkHintColor = true;
            }


        }
    }

    /**
     * Listener for the font-colour bar. Data.isTextColor decides whether a move recolours the key
     * text or the hint text, and each branch has its own first-event flag and preference key.
     */
    private class FontColorChangeListener implements ColorSeekBar.OnColorChangeListener {


        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            menuColor = color;
            // Example: with isTextColor false, the event falls into the hint branch and consumes
            // checkHintColor, so a later first event from the hint bar is no longer skipped.
            if (Data.isTextColor) {
                if (checkFontColor) {
                    edit.putInt("colorBarTextPosition", colorBarPosition);
                    edit.commit();
                    ((DiyActivity) context).setKeyboardTextColor(menuColor);

                } else {
                    checkFontColor = true;
                }
            } else {
                if (checkHintColor) {
                    edit.putInt("colorBarHintPosition", colorBarPosition);
                    edit.commit();
                    ((DiyActivity) context).setDiyHintColor(menuColor);

                } else {
                    checkHintColor = true;
                }

            }




        }
    }

    public DiyFontThemeAdpter(Context context, ArrayList<CustomBgClass> list2){

        // Opaque white, used as the initial colour of both picker dialogs.
        currentBackgroundColor = 0xffffffff;
        this.context=context;
        this.bg=list2;
        // Mode 0 is Context.MODE_PRIVATE. The editor created next is kept for the lifetime of the
        // adapter and reused by every listener.
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        this.edit = prefs.edit();

        infalter=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private int getDiyPrefrenceInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }


    /**
     * Marks that a custom colour was chosen and stores it under menu_color. Both dialogs call
     * this, so a hint colour pick and a key text colour pick overwrite the same key.
     */
    void displaymenuColor(int menuColor1) {
        edit.putBoolean("menu_color_check", true);
        edit.putInt("menu_color", menuColor1);
        edit.commit();


    }

    /**
     * Always one row, so position is 0 in getView. bg needs at least one entry, or getItem and
     * getView throw IndexOutOfBoundsException.
     */
    @Override
    public int getCount() {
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

    /**
     * Picks the section by following the index stored in the row's entry to a second entry and
     * testing that entry's from string with contains. The branches are tested in order and the
     * first match wins; if none match, every section keeps its earlier visibility.
     */
    public View getView(final int position, View convertView, ViewGroup parent){

        ViewHolder holder;
        View v = null;

        // Inflates with a null parent only when no view is recycled. The holder is stored as the
        // tag, so a reused view skips the findViewById lookups.
        if (convertView==null){

            v = infalter.inflate(R.layout.diy_font_raw_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);

        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        // Example: if bg.get(0).getPosition() is 2, the decision uses bg.get(2).getFrom(), so that
        // index must be valid in bg.
        if (bg.get(bg.get(position).getPosition()).getFrom().contains("font_color")) {

            ((DiyActivity) context).hideDiyhintText();
            holder.font_color_preview.setVisibility(View.VISIBLE);
            holder.fontsize_preview.setVisibility(View.GONE);
            holder.sugg_text_color.setVisibility(View.GONE);
            holder.sugg_text_preview.setVisibility(View.GONE);
            holder.text_shadow_preview.setVisibility(View.GONE);
            // Tapping bg_img opens the picker whose result recolours the key text.
            holder.bg_img.setOnClickListener(new BackgroundClickListener());
            // A new listener is attached on every getView call, replacing the previous one on a
            // recycled bar.
            holder.setting_fontcolorseekbar.setOnColorChangeListener(new FontColorChangeListener());
        }else if (bg.get(bg.get(position).getPosition()).getFrom().contains("font_size")) {
            ((DiyActivity) context).hideDiyhintText();
            holder.font_color_preview.setVisibility(View.GONE);
            holder.fontsize_preview.setVisibility(View.VISIBLE);
            holder.sugg_text_color.setVisibility(View.GONE);
            holder.sugg_text_preview.setVisibility(View.GONE);
            holder.text_shadow_preview.setVisibility(View.GONE);

            ViewHolder holderForFontSize = holder;
            // keyboardfonttext_size_tmp defaults to 15, and the same default feeds the percentage
            // below.
            holder.setting_fontsizeseekbar.setProgress(prefs.getInt("keyboardfonttext_size_tmp",15));

            // A one-element array, so the anonymous listener can update the percentage. A progress
            // of 25 counts as 100%; for example, the default 15 gives 15 * 100 / 25 = 60% with
            // integer division.
            final int[] fontSizePercentage = {prefs.getInt("keyboardfonttext_size_tmp",15) * 100 / 25};
            holder.fontsize_percentage.setText(fontSizePercentage[0] + "%");

            holder.setting_fontsizeseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Sets the bar to the stored keyboardfont_progress value, or to the new
                    // progress when that key is absent. This class never writes that key.
                    holderForFontSize.setting_fontsizeseekbar.setProgress(prefs.getInt("keyboardfont_progress", progress));
                    DiyActivity.convertPixelsToDp((int) context.getResources().getDimension(2131166056) + progress, context);
                    edit.putBoolean("text_size", true);
                    // The same progress is saved under key_size and under
                    // keyboardfonttext_size_tmp; the latter is what this row reads back next time.
                    edit.putInt("key_size", progress);
                    ((DiyActivity)context).setKey_size(progress);
                    edit.putInt("keyboardfonttext_size_tmp", progress);
                    edit.putBoolean("saveclickfontsizechanges_size", true);
                    fontSizePercentage[0] = progress * 100 / 25;
                    holderForFontSize.fontsize_percentage.setText(fontSizePercentage[0] + "%");
                    // commit writes synchronously on every progress step, together with all the
                    // puts above.
                    edit.commit();

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


        }else if (bg.get(bg.get(position).getPosition()).getFrom().contains("suggest_text_size")) {



            holder.font_color_preview.setVisibility(View.GONE);
            holder.fontsize_preview.setVisibility(View.GONE);
            holder.sugg_text_color.setVisibility(View.GONE);
            holder.sugg_text_preview.setVisibility(View.VISIBLE);
            holder.text_shadow_preview.setVisibility(View.GONE);
            ((DiyActivity) context).showDiyhintText();

            // The bar's 0 to 100 range is shown directly as a percentage, without scaling.
            holder.sugge_seekBarTextSize.setMax(100);
            int value;

            // While sugg_first is true, the bar shows 50 and the activity preview is not updated.
            // The listener below clears the flag on the first change.
            if (prefs.getBoolean("sugg_first", false)) {
                value=50;
                holder.sugge_seekBarTextSize.setProgress(50);
            } else {
                // Otherwise the saved suggestion_size is used, falling back to
                // Utils.suggestiontextsize, and it is also pushed to the preview.
                value = prefs.getInt("suggestion_size", Utils.suggestiontextsize);
                holder.sugge_seekBarTextSize.setProgress(value);
                ((DiyActivity) context).showDiyhintTextsize(value);
            }
            holder.sugg_percentage.setText(value + " %");

            ViewHolder holderForSugg = holder;
            holder.sugge_seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean isFromTouch) {
                   edit.putInt("suggestion_size", i);
                    holderForSugg.sugg_percentage.setText(i + " %");
                    ((DiyActivity) context).showDiyhintTextsize(i);
                    edit.putBoolean("chenge_suggestionsize", true);
                    // chenge_suggestionsize records that the size was changed. Clearing sugg_first
                    // makes later displays use the saved value instead of 50.
                    edit.putBoolean("sugg_first", false);
                    edit.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


        }else if (bg.get(bg.get(position).getPosition()).getFrom().contains("suggest_text_color")) {
            holder.font_color_preview.setVisibility(View.GONE);
            holder.fontsize_preview.setVisibility(View.GONE);
            holder.sugg_text_color.setVisibility(View.VISIBLE);
            holder.sugg_text_preview.setVisibility(View.GONE);
            holder.text_shadow_preview.setVisibility(View.GONE);
            // The image opens the dialog whose result recolours the hint text, while the hint bar
            // below offers the same change by sliding.
            holder.setting_fontcolor_img.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    openmenuDialogSuggedtion_Color();

                }

            });


            holder.setting_hintcolor.setOnColorChangeListener(new HintColorChangeListener());


        }else if (bg.get(bg.get(position).getPosition()).getFrom().contains("font_shaddow")) {
            holder.font_color_preview.setVisibility(View.GONE);
            holder.fontsize_preview.setVisibility(View.GONE);
            holder.sugg_text_color.setVisibility(View.GONE);
            holder.sugg_text_preview.setVisibility(View.GONE);
            holder.text_shadow_preview.setVisibility(View.VISIBLE);

            holder.setting_fontshadow.setMax(100);
            // shadow_progress defaults to 0 and serves as both the bar position and the displayed
            // percentage.
            holder.setting_fontshadow.setProgress(prefs.getInt("shadow_progress", 0));

            final int[] shadowPercentage = {prefs.getInt("shadow_progress", 0)};
            holder.shadow_percentage.setText(shadowPercentage[0]+" %");
            ViewHolder holderForShadow = holder;
            holder.setting_fontshadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean isFromTouch) {
                    // The preview gets i / 30 with integer division, so 0 to 29 gives 0, 30 to 59
                    // gives 1, 60 to 89 gives 2 and 90 to 100 gives 3.
                    edit.putInt("shadow_progress", i);
                    shadowPercentage[0] = (i);
                    holderForShadow.shadow_percentage.setText(shadowPercentage[0] + " %");
                    edit.commit();
                    ((DiyActivity) context).showDiyTextShadow( i / 30);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


        }




        return v;
    }


    /**
     * Caches the row's child views. It extends RecyclerView.ViewHolder but is used here only as
     * the BaseAdapter view tag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        View v;
        LinearLayout font_color_preview, fontsize_preview, sugg_text_color, sugg_text_preview, text_shadow_preview;
        CustomTextViewSubTitle fontsize_percentage, sugg_percentage, shadow_percentage;
        ImageView bg_img, setting_fontcolor_img;
        ColorSeekBar setting_fontcolorseekbar, setting_hintcolor;
        SeekBar setting_fontsizeseekbar, sugge_seekBarTextSize, setting_fontshadow;


        public ViewHolder(View intemView) {
            super(intemView);

            v = intemView;
            font_color_preview = v.findViewById(R.id.font_color_preview);
            fontsize_percentage = v.findViewById(R.id.fontsize_percentage);
            sugg_percentage = v.findViewById(R.id.sugg_percentage);
            shadow_percentage = v.findViewById(R.id.shadow_percentage);
            fontsize_preview = v.findViewById(R.id.font_size_preview);
            sugg_text_color = v.findViewById(R.id.sugg_text_color);
            sugg_text_preview = v.findViewById(R.id.sugg_text_size);
            text_shadow_preview = v.findViewById(R.id.text_shadow_preview);
            bg_img = v.findViewById(R.id.bg_img);
            setting_fontcolor_img = v.findViewById(R.id.setting_fontcolor_img);
            setting_fontcolorseekbar = v.findViewById(R.id.setting_fontcolorseekbar);
            setting_fontsizeseekbar = v.findViewById(R.id.setting_fontsizeseekbar);
            sugge_seekBarTextSize = v.findViewById(R.id.sugge_seekBarTextSize);
            setting_hintcolor = v.findViewById(R.id.setting_hintcolor);
            setting_fontshadow = v.findViewById(R.id.setting_fontshadow);

            // Both colour bars get the same scale and colour seeds and start at the bar position
            // saved by their listeners, defaulting to 15. This runs only when a row is inflated,
            // not when it is reused.
            setting_fontcolorseekbar.setMaxPosition(100);
            setting_fontcolorseekbar.setColorSeeds(R.array.material_colors);
            setting_fontcolorseekbar.setColorBarPosition(prefs.getInt("colorBarTextPosition", 15));
            setting_fontcolorseekbar.setBarHeight(3.0F);
            setting_fontcolorseekbar.setThumbHeight(20.0F);
            setting_fontcolorseekbar.setBarMargin(10.0F);

            setting_hintcolor.setMaxPosition(100);
            setting_hintcolor.setColorSeeds(R.array.material_colors);
            setting_hintcolor.setColorBarPosition(prefs.getInt("colorBarHintPosition", 15));
            setting_hintcolor.setBarHeight(3.0F);
            setting_hintcolor.setThumbHeight(20.0F);
            setting_hintcolor.setBarMargin(10.0F);
        }
    }
    /**
     * Opens the key text colour dialog when the background image is tapped.
     */
    private class BackgroundClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            openmenuDialog();
        }
    }
    /**
     * Builds a colour picker that starts at currentBackgroundColor. Only the ok button has an
     * effect: it updates menuColor, stores the colour and recolours the key text. Live selection
     * and cancel do nothing.
     */
    void openmenuDialog()
    {
        ColorPickerDialogBuilder
                .with(context)
                .setTitle("Choose color")
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPalette.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener()
                {
                    @Override
                    public void onColorSelected(int color) {
                    }

                })
                .setPositiveButton("ok", new ColorOkListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        menuColor=selectedColor;
                        displaymenuColor(menuColor);
                        ((DiyActivity)context).setKeyboardTextColor(menuColor);

                        // Collects the non-null picked colours as uppercase hex lines; sb stays
                        // null when every entry is null.
                        if (allColors != null)
                        {
                            StringBuilder sb = null;
                            for (Integer color: allColors)
                            {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }

                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright))
                .build()
                .show();
    }
    /**
     * Same dialog as openmenuDialog, but ok sends the colour to the hint preview instead of the
     * key text. It still saves the colour through displaymenuColor under menu_color, not under
     * colorBarHintPosition.
     */
    void openmenuDialogSuggedtion_Color()
    {
        ColorPickerDialogBuilder
                .with(context)
                .setTitle("Choose color")
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPalette.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener()
                {
                    @Override
                    public void onColorSelected(int color) {
                    }

                })
                .setPositiveButton("ok", new ColorOkListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        menuColor=selectedColor;
                        displaymenuColor(menuColor);
                        ((DiyActivity)context).setDiyHintColor(menuColor);

                        if (allColors != null)
                        {
                            StringBuilder sb = null;
                            for (Integer color: allColors)
                            {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }

                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright))
                .build()
                .show();
    }
}
