/*
 * A FrameLayout that inflates a native ad layout into itself and restyles its text views. The XML
 * constructors read a layout resource from the TemplateView styleable, defaulting to
 * admob_wallpaper_native_medium, and inflate it as children; onFinishInflate then looks up the
 * primary, body, cta, icon and set_click views. setStyles must come after that lookup, because
 * applyStyles skips any view still null. The one-argument constructor inflates no template.
 */
package com.telrotro.adapter;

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

public class WallpaperListTemplateView extends FrameLayout {
    RelativeLayout set_click;
    Context context;
    private int templateType;
    private NativeTemplateStyle styles;
    private TextView primaryView;
    private TextView tertiaryView;
    private ImageView iconView;
    private TextView callToActionView;
    private static final String SMALL_TEMPLATE = "small_template";
    private static final String MEDIUM_TEMPLATE = "medium_template";

    public WallpaperListTemplateView(Context context) {
        super(context);
    }

    /**
     * Each style value is applied only when it is set: non-null drawables and typefaces, non-zero
     * colors and positive sizes. The styles field must be non-null when this runs.
     */
    private void applyStyles() {
        ColorDrawable mainBackground = styles.getMainBackgroundColor();
        if (mainBackground != null && primaryView != null) {
            // The primary view's background can be set twice; a non-null primary text background
            // further down replaces this main background.
            primaryView.setBackground(mainBackground);
        }

        Typeface primaryTextTypeface = styles.getPrimaryTextTypeface();
        if (primaryTextTypeface != null && primaryView != null) {
            primaryView.setTypeface(primaryTextTypeface);
        }

        Typeface ctaTextTypeface = styles.getCallToActionTextTypeface();
        if (ctaTextTypeface != null && callToActionView != null) {
            callToActionView.setTypeface(ctaTextTypeface);
        }

        // Zero counts as unset here, so a color value of 0 (fully transparent) is never applied.
        int primaryTypefaceColor = styles.getPrimaryTextTypefaceColor();
        if (primaryTypefaceColor != 0 && primaryView != null) {
            primaryView.setTextColor(primaryTypefaceColor);
        }

        int ctaTypefaceColor = styles.getCallToActionTypefaceColor();
        if (ctaTypefaceColor != 0 && callToActionView != null) {
            callToActionView.setTextColor(ctaTypefaceColor);
        }
        float ctaTextSize = styles.getCallToActionTextSize();
        if (ctaTextSize > 0 && callToActionView != null) {
            // The one-argument setTextSize interprets the value in scaled pixels (sp).
            callToActionView.setTextSize(ctaTextSize);
        }

        float primaryTextSize = styles.getPrimaryTextSize();
        if (primaryTextSize > 0 && primaryView != null) {
            primaryView.setTextSize(primaryTextSize);
        }

        ColorDrawable ctaBackground = styles.getCallToActionBackgroundColor();
        if (ctaBackground != null && callToActionView != null) {
            callToActionView.setBackground(ctaBackground);
        }
        ColorDrawable primaryColor = styles.getPrimaryTextBackgroundColor();
        if (primaryColor != null && primaryView != null) {
            primaryView.setBackground(primaryColor);
        }
        // Redraw and relayout so changed sizes and typefaces take effect at once.
        invalidate();
        requestLayout();
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Index 0 of the TemplateView attributes names the layout to inflate; recycle in finally
        // returns the TypedArray even if reading the attribute throws.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);

        try {
            templateType = attributeArray.getResourceId(0, R.layout.admob_wallpaper_native_medium);
        } finally {
            attributeArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the template's views as children of this layout.
        inflater.inflate(templateType, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        primaryView = findViewById(R.id.primary);
        tertiaryView = findViewById(R.id.body);
        callToActionView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        set_click = findViewById(R.id.set_click);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }

    public WallpaperListTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WallpaperListTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
