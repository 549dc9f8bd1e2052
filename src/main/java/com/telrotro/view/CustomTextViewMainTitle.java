/*
 * Behaves exactly like AppCompatTextView: each of the three constructors only passes its arguments
 * to the matching parent constructor, so its look comes from layout attributes and the theme.
 */
package com.telrotro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView the app's layouts use for titles and labels. */
public class CustomTextViewMainTitle extends AppCompatTextView {
    public CustomTextViewMainTitle(Context context) {
        super(context);
    }

    public CustomTextViewMainTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewMainTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
