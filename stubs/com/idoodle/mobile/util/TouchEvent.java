/*
 * Stand-in for the in-house engine, which cannot be had: one touch in window pixels (top-left
 * origin) with an Android MotionEvent action code.
 */
package com.idoodle.mobile.util;

public class TouchEvent {
    private final float x, y;
    private int action;

    public TouchEvent(float x, float y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
