/*
 * Value object for a shadow, made of a color, a radius and an offset as ints. Two instances are
 * equal when all three fields match. Color has no getter, but it still takes part in equals and
 * hashCode.
 */
package com.telrotro.model;

public class ShadowStyle {
    private int color;
    private int radius;
    private int offset;

    public ShadowStyle(int color, int radius, int offset) {
        this.color = color;
        this.radius = radius;
        this.offset = offset;
    }

    public int getRadius() {return this.radius;}
    public int getOffset() {return this.offset;}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain ShadowStyle.
        if (o == null || getClass() != o.getClass()) return false;
        ShadowStyle that = (ShadowStyle) o;
        if (color != that.color) return false;
        if (radius != that.radius) return false;
        return offset == that.offset;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the usual 31-multiplier way. For color 0, radius 2 and offset 3 it
        // gives (0*31+2)*31+3 = 65.
        int result = color;
        result = 31 * result + radius;
        result = 31 * result + offset;
        return result;
    }
}
