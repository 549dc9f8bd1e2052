/*
 * Adds no behaviour to AppCompatTextView: its three constructors only forward their arguments to
 * the parent's, so styling comes from the layout XML and the theme.
 */
package com.telrotro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView the app's layouts use for titles and labels. */
public class CustomTextViewSubTitle extends AppCompatTextView {
    public CustomTextViewSubTitle(Context context) {
        super(context);
    }

    public CustomTextViewSubTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewSubTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
