// Replacement for QuadFlask colorpicker's ColorPickerView (not served): a colour wheel ("flower" of dots: hue round
// the circle, saturation outwards, full brightness). Touching it picks the colour under the finger.
package com.telrotro.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPalette extends View {

    /**
     * Only FLOWER is declared here. The library's wheel type also offers CIRCLE.
     */
    public enum WheelType { FLOWER }

    private final int density;
    private int selectedColor;
    private ColorSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPalette(Context context, int density, int initialColor) {
        super(context);
        this.density = Math.max(2, density);
        this.selectedColor = initialColor;
    }

    public void setColorSelectedListener(ColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        if (w == 0) w = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(w, w);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        float dot = r / density * 0.9f;
        for (int ring = 0; ring < density; ring++) {
            float p = (float) ring / (density - 1);
            float ringRadius = p * (r - dot);
            int count = Math.max(1, (int) (Math.PI * 2 * ringRadius / (dot * 1.6f)));
            for (int i = 0; i < count; i++) {
                double angle = Math.PI * 2 * i / count;
                paint.setColor(Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), p, 1f}));
                canvas.drawCircle(cx + (float) (ringRadius * Math.cos(angle)), cy - (float) (ringRadius * Math.sin(angle)),
                        dot * (0.5f + 0.5f * p), paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(cx, getHeight() - dot, dot, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = getHeight() / 2f - event.getY();
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            if (hue < 0) hue += 360;
            float sat = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
            // Brightness is fixed at 1 in this stub, so darker colours can never be picked by
            // touch. They can only come from the initial colour or from setSelectedColor.
            setSelectedColor(Color.HSVToColor(new float[]{hue, sat, 1f}));
            if (listener != null) listener.onColorSelected(selectedColor);
            return true;
        }
        return event.getActionMasked() == MotionEvent.ACTION_UP;
    }
}
