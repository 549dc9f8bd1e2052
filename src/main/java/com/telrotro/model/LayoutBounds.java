/*
 * Groups an outer and an inner RectF with a scale and a rotation, all set once in the constructor.
 * The RectF arguments are stored as the given references, so later changes to those rectangles
 * show through the getters.
 */
package com.telrotro.model;

import android.graphics.RectF;

public class LayoutBounds {
    private RectF outerBounds, innerBounds;
    private float scale, rotation;

    public LayoutBounds(RectF outerBounds, RectF innerBounds, float scale, float rotation) {
        this.outerBounds = outerBounds;
        this.innerBounds = innerBounds;
        this.scale = scale;
        this.rotation = rotation;
    }

    public RectF getOuterBounds() {return this.outerBounds;}
    public float getRotation() {return this.rotation;}
    public RectF getInnerBounds() {return this.innerBounds;}
    public float getScale() {return this.scale;}
}
