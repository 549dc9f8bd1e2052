// Replacement for QuadFlask colorpicker's ColorPickerDialogBuilder (not served): an AlertDialog with a colour wheel
// and, if showColorEdit(true), a hex field ("#AARRGGBB") that follows and sets the colour. OK reports the chosen
// colour (the initial one until the user picks another). The callers' colordialog./colorpickerbuilder.
// ColorPickerDialogBuilder are this one.
package com.telrotro.colorbuilder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.telrotro.colorpicker.ColorPalette;
import com.telrotro.colorpicker.ColorSelectedListener;

/**
 * Unlike QuadFlask's ColorPickerDialogBuilder, this builder has no lightness or alpha sliders, and
 * its wheel type setting has no effect.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int initialColor = Color.WHITE;
    private int density = 8;
    private ColorSelectedListener selectedListener;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;
    private ColorPalette palette;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /**
     * The wheel type is ignored, so every dialog shows the dot wheel drawn by ColorPalette. In the
     * library, this setting chooses between the FLOWER and CIRCLE renderers.
     */
    public ColorPickerDialogBuilder wheelType(ColorPalette.WheelType wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(ColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorOkListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = palette.getSelectedColor();
            // The third argument always holds just the one chosen colour. In the library, this
            // array holds the colours of every colour slot.
            listener.onClick(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        palette = new ColorPalette(context, density, initialColor);
        layout.addView(palette, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText edit = showColorEdit ? new EditText(context) : null;
        final boolean[] updating = {false};
        if (edit != null) {
            edit.setSingleLine();
            edit.setTextColor(colorEditTextColor);
            edit.setText(hex(initialColor));
            edit.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    if (updating[0]) return;
                    try {
                        palette.setSelectedColor(Color.parseColor(s.toString().trim()));
                    } catch (IllegalArgumentException ignored) {
                        // not a colour (yet)
                    }
                }
            });
            layout.addView(edit);
        }
        palette.setColorSelectedListener(color -> {
            if (edit != null) {
                updating[0] = true;
                edit.setText(hex(color));
                updating[0] = false;
            }
            if (selectedListener != null) selectedListener.onColorSelected(color);
        });
        builder.setView(layout);
        return builder.create();
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
