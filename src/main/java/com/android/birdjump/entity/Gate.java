/*
 * Bounds are 60 by 60; init clears triggered so a pooled gate can be taken again.
 */
package com.android.birdjump.entity;

/** A shield pickup, taken from any direction; the world sets triggered. */
public class Gate extends Entity {
    public boolean triggered;

    public Gate() {
        super(30, 30);
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        triggered = false;
    }
}
