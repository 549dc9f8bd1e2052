// Replacement for rtugeek's ColorSeekBar (not served): a horizontal bar shaded through the seed colours with a
// thumb; positions 0..maxPosition map linearly onto the gradient. Dragging reports onColorChangeListener(position,
// alphaPosition (always 0: no alpha bar), colour); like the library it also reports once when first laid out.
package com.telrotro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int[] mColorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private int mMaxPosition = 100;
    private int mColorBarPosition;
    private float mBarHeight;
    private float mThumbHeight;
    private float mBarMargin;
    private boolean mReportedInitial;
    private OnColorChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = dp(2);
        mThumbHeight = dp(30);
        mBarMargin = dp(5);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public void setMaxPosition(int maxPosition) {
        mMaxPosition = Math.max(1, maxPosition);
        invalidate();
    }

    public void setColorSeeds(int arrayResId) {
        TypedArray a = getContext().getResources().obtainTypedArray(arrayResId);
        int[] seeds = new int[a.length()];
        for (int i = 0; i < seeds.length; i++) seeds[i] = a.getColor(i, Color.BLACK);
        a.recycle();
        if (seeds.length > 0) mColorSeeds = seeds.length == 1 ? new int[]{seeds[0], seeds[0]} : seeds;
        invalidate();
    }

    public void setColorBarPosition(int position) {
        mColorBarPosition = Math.max(0, Math.min(mMaxPosition, position));
        invalidate();
    }

    public void setBarHeight(float dp) {
        mBarHeight = dp(dp);
        requestLayout();
    }

    public void setThumbHeight(float dp) {
        mThumbHeight = dp(dp);
        requestLayout();
    }

    public void setBarMargin(float dp) {
        mBarMargin = dp(dp);
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mListener = listener;
    }

    /** The colour at the current position (linear between neighbouring seeds). */
    private int colorAt(int position) {
        float f = (float) position / mMaxPosition * (mColorSeeds.length - 1);
        int i = Math.min((int) f, mColorSeeds.length - 2);
        float t = f - i;
        int a = mColorSeeds[i];
        int b = mColorSeeds[i + 1];
        return Color.argb(mix(Color.alpha(a), Color.alpha(b), t), mix(Color.red(a), Color.red(b), t),
                mix(Color.green(a), Color.green(b), t), mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }

    private void report() {
        if (mListener != null) mListener.onColorChangeListener(mColorBarPosition, 0, colorAt(mColorBarPosition));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (Math.max(mThumbHeight, mBarHeight) + 2 * mBarMargin);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mReportedInitial) {
            mReportedInitial = true;
            report();
        }
    }

    private float barLeft() {
        return mThumbHeight / 2 + getPaddingLeft();
    }

    private float barRight() {
        return getWidth() - mThumbHeight / 2 - getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        RectF bar = new RectF(barLeft(), cy - mBarHeight / 2, barRight(), cy + mBarHeight / 2);
        mPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, mColorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(bar, mBarHeight / 2, mBarHeight / 2, mPaint);
        mPaint.setShader(null);
        float x = bar.left + bar.width() * mColorBarPosition / mMaxPosition;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, mThumbHeight / 2, mPaint);
        mPaint.setColor(colorAt(mColorBarPosition));
        canvas.drawCircle(x, cy, mThumbHeight / 2 - dp(2), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                float width = Math.max(1f, barRight() - barLeft());
                int position = Math.round((event.getX() - barLeft()) / width * mMaxPosition);
                setColorBarPosition(position);
                report();
                return true;
            default:
                return true;
        }
    }
}
