// Replacement for QuadFlask colorpicker's OnColorSelectedListener (not served): called as the user picks a colour.
package com.telrotro.colorpicker;

public interface ColorSelectedListener {
    void onColorSelected(int selectedColor);
}
