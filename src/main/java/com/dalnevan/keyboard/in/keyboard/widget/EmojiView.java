/*
 * Lets the user move an image layer with one finger and resize it with two, by turning touch
 * events into the view's translation and scale. onTouchEvent keeps the last raw finger position
 * for drags, and the finger spacing and scale at the moment the second finger lands for pinches.
 * reset and refresh put those properties back. A disabled view does not consume touches.
 */
package com.dalnevan.keyboard.in.keyboard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/** One layer of the emoji: an image the user drags (one finger) and scales (two fingers) while the layer is enabled. */
public class EmojiView extends AppCompatImageView {
    /**
     * Last raw screen position of the first finger; a drag moves the view by the change since this
     * point.
     */
    private float lastX;
    private float lastY;
    /**
     * Stays 0 until a second finger lands; the move code checks it is positive before dividing by
     * it.
     */
    private float startDistance;
    /**
     * Scale when the pinch began; new scales are relative to it, so repeated pinches build on each
     * other.
     */
    private float startScale = 1f;

    public EmojiView(Context context) {
        super(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isEmpty() {
        return getDrawable() == null;
    }

    /** Back to the original position and size (the flip goes too). */
    public void reset() {
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1f);
        setScaleY(1f);
        setRotationY(0);
    }

    public void refresh() {
        reset();
        invalidate();
    }

    /**
     * Straight-line distance between the first two pointers, so the event must hold at least two.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled leaves the gesture to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are in screen space, so they stay stable while the view itself
                // moves under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Reading scaleX alone is enough because every scale change here sets both axes
                // alike.
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startDistance > 0) {
                    // Start scale times the ratio of spacings: fingers 200 px apart spreading to
                    // 300 px at start scale 1 give 1.5.
                    float scale = startScale * distance(event) / startDistance;
                    setScaleX(scale);
                    setScaleY(scale);
                } else {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        // Consuming every touch while enabled keeps the rest of the gesture coming to this view.
        return true;
    }
}
