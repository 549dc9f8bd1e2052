// Replacement for QuadFlask colorpicker's ColorPickerClickListener (not served): the positive button, with the
// chosen colour and all colour slots. The callers' colordialog./colorpickerbuilder.ColorOkListener are this one.
package com.telrotro.colorbuilder;

import android.content.DialogInterface;

public interface ColorOkListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
