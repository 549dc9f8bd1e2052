/*
 * Registers itself as its own touch listener. On down it records the raw touch point and the
 * offset from it to the view's position. On move it places the view at the finger plus that
 * offset, clamped to the parent's bounds. On up, a movement of under 10 px on both axes counts as
 * a tap and calls performClick. Other actions return false.
 */
package com.telrotro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** A FloatingActionButton the user can drag inside its parent; a tap without a drag is a click. */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    private static final float CLICK_DRAG_TOLERANCE = 10;
    /**
     * Raw screen coordinates of the down event, compared with the up event to tell a tap from a
     * drag.
     */
    private float downRawX, downRawY;
    private float dX, dY;

    public MovableFloatingActionButton(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // A view at x 100 touched at raw x 160 gives dX -60, so a finger at raw x 300
                // places the view at 240.
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The parent must be a View. Its size bounds newX to 0 through parent width minus
                // button width, and newY likewise.
                View parent = (View) view.getParent();
                float newX = Math.max(0, Math.min(parent.getWidth() - view.getWidth(), event.getRawX() + dX));
                float newY = Math.max(0, Math.min(parent.getHeight() - view.getHeight(), event.getRawY() + dY));
                // A zero-duration animation moves the view at once.
                view.animate().x(newX).y(newY).setDuration(0).start();
                return true;
            case MotionEvent.ACTION_UP:
                // A 12 px drift on either axis counts as a drag, so no click fires.
                if (Math.abs(event.getRawX() - downRawX) < CLICK_DRAG_TOLERANCE
                        && Math.abs(event.getRawY() - downRawY) < CLICK_DRAG_TOLERANCE) {
                    return performClick();
                }
                return true;
            default:
                return false;
        }
    }
}
