/*
 * Tracks a rocket from waiting through held and rising to popped, and init clears every flag so a
 * pooled balloon starts over.
 */
package com.android.birdjump.entity;

/**
 * The rocket the bird can hold. phase: 0 waiting, 1 held (grab), 2 rising (rise), 3 popped
 * (pop). removed is set once the pop has played; the renderer skips removed balloons.
 */
public class Balloon extends Entity {
    public boolean used;
    public int phase;
    public boolean removed;

    public Balloon() {
        super(25, 40);
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        used = false;
        phase = 0;
        removed = false;
    }

    /** Called at pickup and again by event 8. */
    public final void grab() {
        used = true;
        phase = 1;
    }

    public final void rise() {
        phase = 2;
    }

    public final void pop() {
        phase = 3;
        stateTime = 0;
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        // pop zeroes stateTime, so removed is set on the first update more than 300 ms after the
        // pop.
        if (phase == 3 && stateTime > 300) {
            removed = true;
        }
    }
}
