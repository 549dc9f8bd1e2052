// Replacement for fuzzproductions' RatingBar (not served): five stars; touching the n-th star sets the rating to n
// and reports onRatingChanged(bar, n, true).
package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws five fixed amber stars, filled below the rating and outlined above it. A touch at x picks
 * star (int)(x / (width/5)) + 1, clamped to 1–5. Only a changed rating redraws and calls the
 * listener with fromUser true; attrs reach only View.
 */
public class RatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;
    private float mRating;
    private OnRatingBarChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        mListener = listener;
    }

    private float starSize() {
        return 36 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (starSize() * NUM_STARS), widthMeasureSpec),
                resolveSize((int) starSize(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / NUM_STARS;
        float r = Math.min(w, getHeight()) / 2 * 0.9f;
        for (int i = 0; i < NUM_STARS; i++) {
            Path star = new Path();
            float cx = w * i + w / 2;
            float cy = getHeight() / 2f;
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 2 + k * Math.PI / 5;
                float rad = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rad * Math.cos(a));
                float y = cy - (float) (rad * Math.sin(a));
                if (k == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            mPaint.setStyle(i < mRating ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setStrokeWidth(r / 8);
            mPaint.setColor(0xFFFFC107);
            canvas.drawPath(star, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float w = Math.max(1f, (float) getWidth() / NUM_STARS);
            float rating = Math.max(1, Math.min(NUM_STARS, (int) (event.getX() / w) + 1));
            if (rating != mRating) {
                mRating = rating;
                invalidate();
                if (mListener != null) mListener.onRatingChanged(this, rating, true);
            }
            return true;
        }
        return false;
    }
}
