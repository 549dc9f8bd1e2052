/*
 * A green bar drawn from the left edge, with a length of percentage of maximumPercentage of the
 * view width. It can be square or have round ends, and can show the percentage as black text.
 * setSpeed clamps the value to 0..100 and redraws. The other setters do not call invalidate, so
 * their changes appear on the next redraw.
 */
package com.telrotro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Download progress bar of the sticker detail screen: a filled bar with the percentage written on it. */
public class CustomProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fraction of the width that 100% fills; 1.0 is the full width.
     */
    private float maximumPercentage = 1.0f;
    private boolean rectangleShape;
    private boolean showingPercentage;
    private int percentage;

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaximumPercentage(float maximumPercentage) {
        this.maximumPercentage = maximumPercentage;
    }

    public void useRectangleShape() {
        rectangleShape = true;
    }

    public void setShowingPercentage(boolean showingPercentage) {
        this.showingPercentage = showingPercentage;
    }

    public void setSpeed(int percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width 400, maximum 0.8 and 50% give right = 400 * 0.8 * 50 / 100 = 160 px.
        float right = getWidth() * maximumPercentage * percentage / 100f;
        paint.setColor(Color.GREEN);
        if (rectangleShape) {
            canvas.drawRect(0, 0, right, getHeight(), paint);
        } else {
            // A corner radius of half the height makes the ends semicircular.
            canvas.drawRoundRect(0, 0, right, getHeight(), getHeight() / 2f, getHeight() / 2f, paint);
        }
        if (showingPercentage) {
            paint.setColor(Color.BLACK);
            // Text size is half the view height and the baseline sits at 70% of it. The paint
            // keeps its default left alignment, so the text starts at the horizontal centre rather
            // than being centred on it.
            paint.setTextSize(getHeight() / 2f);
            canvas.drawText(percentage + "%", getWidth() / 2f, getHeight() * 0.7f, paint);
        }
    }
}
