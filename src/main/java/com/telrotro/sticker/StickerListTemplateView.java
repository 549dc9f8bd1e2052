/*
 * A FrameLayout that inflates a template layout into itself and lets the caller restyle its title
 * and call-to-action text. The XML constructors read the layout from the TemplateView attributes
 * and fall back to admob_online_sticker_native. onFinishInflate then finds the child views by id.
 * setStyles copies colours, typefaces and sizes from a NativeTemplateStyle onto those views, so it
 * has an effect only after they have been found.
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

public class StickerListTemplateView extends FrameLayout {

    private static final String MEDIUM_TEMPLATE = "medium_template";
    private static final String SMALL_TEMPLATE = "small_template";
    private int templateType;
    private NativeTemplateStyle styles;
    private TextView primaryView;
    private TextView tertiaryView;
    private TextView callToActionView;
    private ImageView iconView;
    private RelativeLayout set_click;
    Context context;

    /**
     * Does not call initView, so no template is inflated and the child view fields stay null when
     * the view is built this way.
     */
    public StickerListTemplateView(Context context) {
        super(context);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }

    /**
     * Each value is applied only when set: null drawables and typefaces, colour 0 and sizes of 0
     * or less are skipped, as are views the template lacks. styles must be non-null.
     */
    private void applyStyles() {
        ColorDrawable background = styles.getMainBackgroundColor();
        if (background != null) {
            if (primaryView!= null) primaryView.setBackground(background);
        }
        Typeface primary = styles.getPrimaryTextTypeface();
        if (primary!= null) {
            if (primaryView!= null) primaryView.setTypeface(primary);
        }
        Typeface secondary = styles.getCallToActionTextTypeface();
        if (secondary != null) {
            if (callToActionView!= null) callToActionView.setTypeface(secondary);
        }
        int primaryTypefaceColor = styles.getPrimaryTextTypefaceColor();
        if (primaryTypefaceColor != 0) {
            if (primaryView!= null) primaryView.setTextColor(primaryTypefaceColor);
        }
        int callToActionTypefaceColor = styles.getCallToActionTypefaceColor();
        if (callToActionTypefaceColor != 0) {
            if (callToActionView!= null) callToActionView.setTextColor(callToActionTypefaceColor);
        }
        float secondaryTextSize = styles.getCallToActionTextSize();
        if (secondaryTextSize > 0) {
            if (callToActionView!= null) callToActionView.setTextSize(secondaryTextSize);
        }
        float primaryTextSize = styles.getPrimaryTextSize();
        if (primaryTextSize > 0) {
            if (primaryView!= null) primaryView.setTextSize(primaryTextSize);
        }
        ColorDrawable cta = styles.getCallToActionBackgroundColor();
        if (cta != null) {
            if (callToActionView!= null) callToActionView.setBackground(cta);
        }
        // Applied after the main background, so when both are set this one wins on primaryView.
        ColorDrawable primaryTextBackgroundColor = styles.getPrimaryTextBackgroundColor();
        if (primaryTextBackgroundColor != null) {
            if (primaryView!= null) primaryView.setBackground(primaryTextBackgroundColor);
        }


        // Redraw and remeasure, since new text sizes and typefaces can change the view's size.
        invalidate();
        requestLayout();
    }

    private void initView(Context context, AttributeSet attributeSet) {
        this.context=context;
        // Index 0 below is the first attribute of the TemplateView styleable.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TemplateView,
                0, 0);
        try {
            templateType = typedArray.getResourceId(
                    0
                    , R.layout.admob_online_sticker_native);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading it throws.
            typedArray.recycle();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the template's views as children of this view, which is why onFinishInflate can
        // find their ids.
        inflater.inflate(templateType, this);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        primaryView = findViewById(R.id.primary);
        tertiaryView = findViewById(R.id.body);
        callToActionView = findViewById(R.id.cta);
        iconView=findViewById(R.id.icon);
        set_click=findViewById(R.id.set_click);

    }

    public StickerListTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public StickerListTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public StickerListTemplateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }
}
