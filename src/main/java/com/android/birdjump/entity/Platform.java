/*
 * Unlike Entity, bounds hang below position: syncBounds puts the box's top at position.y and lays
 * the two edge boxes at its ends.
 */
package com.android.birdjump.entity;

import com.android.birdjump.geom.Bounds;

/**
 * A 112 wide trampoline whose top is position.y. The 20 wide edges only bounce the bird; the
 * body collects it and gives a super jump.
 */
public class Platform extends Entity {
    public final Bounds leftEdge = new Bounds(0, 0, 20, 20);
    public final Bounds rightEdge = new Bounds(0, 0, 20, 20);
    public boolean collected;

    public Platform() {
        super(56, 10);
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        collected = false;
    }

    @Override
    public void syncBounds() {
        bounds.x = position.x - 56;
        bounds.y = position.y;
        leftEdge.x = bounds.x;
        leftEdge.y = bounds.y;
        // The right edge ends flush with the box: at position.x 240 the box spans 184 to 296, the
        // left edge 184 to 204 and the right edge 276 to 296.
        rightEdge.x = position.x + 36;
        rightEdge.y = bounds.y;
    }

    public final void collect() {
        collected = true;
        stateTime = 0;
    }
}
