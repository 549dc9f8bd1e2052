// Stand-in for Google's native-ad template NativeTemplateStyle (AdMob not served): the style a template view
// applies to a native ad. Ads never load and nothing builds a style, so every value is unset (null / 0).
package com.telrotro.view;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    public Typeface getCallToActionTextTypeface() {
        return null;
    }

    public float getCallToActionTextSize() {
        return 0;
    }

    public int getCallToActionTypefaceColor() {
        return 0;
    }

    public ColorDrawable getCallToActionBackgroundColor() {
        return null;
    }

    public Typeface getPrimaryTextTypeface() {
        return null;
    }

    public float getPrimaryTextSize() {
        return 0;
    }

    public int getPrimaryTextTypefaceColor() {
        return 0;
    }

    public ColorDrawable getPrimaryTextBackgroundColor() {
        return null;
    }

    public ColorDrawable getMainBackgroundColor() {
        return null;
    }
}
