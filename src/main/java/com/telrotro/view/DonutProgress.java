/*
 * Holds a progress value clamped to 0..100 and draws it as an arc that starts at the top and runs
 * clockwise, with the number and a percent sign near the middle. setProgress is the only way to
 * change the value, and it triggers the redraw.
 */
package com.telrotro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Ring progress (0..100) with the percentage in the middle, shown while a font downloads.
public class DonutProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // Stroke width and text size are raw pixels, not dp, so they look smaller on denser
        // screens.
        ring.setStrokeWidth(10);
        ring.setColor(0xFF3F51B5);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(36);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval, so the 10 px inset leaves 5 px between the ring and
        // the view edge.
        box.set(10, 10, getWidth() - 10, getHeight() - 10);
        // -90 degrees is twelve o'clock, so 25% sweeps 90 degrees to three o'clock.
        canvas.drawArc(box, -90, 360f * progress / 100, false, ring);
        // The +12 px moves the baseline down by a third of the 36 px text size, which puts the
        // digits near the vertical centre.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + 12, text);
    }
}
