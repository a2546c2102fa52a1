/*
 * hit marks the fruit used and restarts its clock; update flags it removed once that clock passes
 * 350 ms.
 */
package com.android.birdjump.entity;

/** Bounces the bird once, then breaks; removed once the break has played. */
public class Fruit extends Tile {
    public boolean removed;

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        // A reused fruit must not come back already removed.
        removed = false;
    }

    public final void hit() {
        used = true;
        stateTime = 0;
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        if (used && stateTime > 350) {
            removed = true;
        }
    }
}
