/*
 * Places itself at construction, centred at x 240 with a 480 by 20 box.
 */
package com.android.birdjump.entity;

/** The goal line: the full width, so a rising bird passes it and a falling one completes. */
public class LedgeList extends Entity {
    public LedgeList(float y) {
        super(240, 10);
        init(240, y);
    }
}
