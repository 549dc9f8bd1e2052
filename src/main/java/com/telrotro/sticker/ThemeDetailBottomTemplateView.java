/*
 * A FrameLayout that inflates a template layout into itself and restyles its headline and
 * call-to-action text from a NativeTemplateStyle. It reads the TemplateView styleable, so it takes
 * the same XML attribute, and it falls back to admob_setting_native_banner. onFinishInflate looks
 * up the child views by id, and setStyles stores the style and applies it. Only the constructors
 * that take attributes inflate a layout, so a context-only instance stays empty. setStyles must
 * run after onFinishInflate, or applyStyles sees null views and leaves them alone.
 */
package com.telrotro.sticker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrotro.view.NativeTemplateStyle;

import stylish.emoji.fonts.keyboard.vn.R;

public class ThemeDetailBottomTemplateView extends FrameLayout {
    private static final String MEDIUM_TEMPLATE = "medium_template";
    private static final String SMALL_TEMPLATE = "small_template";
    private TextView callToActionView;
    private ImageView iconView;
    private TextView primaryView;
    private RelativeLayout set_click;
    private NativeTemplateStyle styles;
    private int templateType;
    private TextView tertiaryView;

    public ThemeDetailBottomTemplateView(Context context) {
        super(context);
    }

    /**
     * Applies a value only when it is set. Null drawables and typefaces, a color of 0 and sizes of
     * 0 or less are skipped. styles must already be non-null, since its getters are called
     * directly. Only primaryView and callToActionView are touched.
     */
    private void applyStyles() {
        ColorDrawable mainBackgroundColor = this.styles.getMainBackgroundColor();
        if (mainBackgroundColor != null) {
            TextView textView = this.primaryView;
            if (textView != null) {
                textView.setBackground(mainBackgroundColor);
            }
        }

        Typeface primaryTextTypeface = this.styles.getPrimaryTextTypeface();
        if (primaryTextTypeface != null) {
            TextView textView2 = this.primaryView;
            if (textView2 != null) {
                textView2.setTypeface(primaryTextTypeface);
            }
        }

        Typeface callToActionTextTypeface = this.styles.getCallToActionTextTypeface();
        if (callToActionTextTypeface != null) {
            TextView textView3 = this.callToActionView;
            if (textView3 != null) {
                textView3.setTypeface(callToActionTextTypeface);
            }
        }

        int primaryTextTypefaceColor = this.styles.getPrimaryTextTypefaceColor();
        if (primaryTextTypefaceColor != 0) {
            TextView textView4 = this.primaryView;
            if (textView4 != null) {
                textView4.setTextColor(primaryTextTypefaceColor);
            }
        }

        float primaryTextSize = this.styles.getPrimaryTextSize();
        if (primaryTextSize > 0.0f) {
            TextView textView5 = this.primaryView;
            if (textView5 != null) {
                // The size is taken as scaled pixels by setTextSize(float).
                textView5.setTextSize(primaryTextSize);
            }
        }

        ColorDrawable callToActionBackgroundColor = this.styles.getCallToActionBackgroundColor();
        if (callToActionBackgroundColor != null) {
            TextView textView6 = this.callToActionView;
            if (textView6 != null) {
                textView6.setBackground(callToActionBackgroundColor);
            }
        }

        // Applied after the main background, so when both are set the primary view ends up with
        // this drawable.
        ColorDrawable primaryTextBackgroundColor = this.styles.getPrimaryTextBackgroundColor();
        if (primaryTextBackgroundColor != null) {
            TextView textView7 = this.primaryView;
            if (textView7 != null) {
                textView7.setBackground(primaryTextBackgroundColor);
            }
        }

        // Redraw and relayout so the restyled views are measured and drawn with their new values.
        invalidate();
        requestLayout();
    }

    private void initView(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TemplateView, 0, 0);
        // Reads the first TemplateView styleable attribute as a layout id. The finally block
        // returns the TypedArray even when the read throws.
        try {
            this.templateType = obtainStyledAttributes.getResourceId(0, R.layout.admob_setting_native_banner);
        } finally {
            obtainStyledAttributes.recycle();
        }

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.templateType, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.primaryView = findViewById(R.id.primary);
        this.tertiaryView = findViewById(R.id.body);
        this.callToActionView = findViewById(R.id.cta);
        this.iconView = findViewById(R.id.icon);
        this.set_click = findViewById(R.id.set_click);
    }

    public void setStyles(NativeTemplateStyle nativeTemplateStyle) {
        this.styles = nativeTemplateStyle;
        applyStyles();
    }

    public ThemeDetailBottomTemplateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public ThemeDetailBottomTemplateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context, attributeSet);
    }

    public ThemeDetailBottomTemplateView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initView(context, attributeSet);
    }
}
