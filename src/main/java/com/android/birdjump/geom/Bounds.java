/*
 * Four mutable floats with no checks; entities move x and y in syncBounds and leave the size
 * alone.
 */
package com.android.birdjump.geom;

/**
 * An axis-aligned rectangle: x,y is the minimum corner (top-left, y grows down).
 */
public class Bounds {
    public float x;
    public float y;
    public float width;
    public float height;

    public Bounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
