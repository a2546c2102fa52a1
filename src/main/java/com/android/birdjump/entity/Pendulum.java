/*
 * While alive, moves along a sine around the x it spawned at and records which way it last moved.
 * The overridden syncBounds keeps the stompable head on the top strip of its bounds.
 */
package com.android.birdjump.entity;

import com.android.birdjump.geom.Bounds;

/**
 * Swings 20 either side of its spawn x. Only its head, the top 16 of its bounds, can be stomped
 * by a vulnerable bird; rising into the body hurts.
 */
public class Pendulum extends Enemy {
    public final Bounds head = new Bounds(0, 0, 50, 16);
    public boolean facingLeft;
    private float centreX;

    public Pendulum() {
        super(25, 30);
    }

    @Override
    public void init(float x, float y) {
        centreX = x;
        facingLeft = false;
        super.init(x, y);
    }

    @Override
    public void syncBounds() {
        super.syncBounds();
        head.x = bounds.x;
        head.y = bounds.y;
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        if (!dead) {
            // The period is 800π ms, about 2.5 s; at stateTime 628 the sine is near 1, so x is
            // centreX + 20.
            float x = centreX + 20 * (float) Math.sin(stateTime / 400.0);
            facingLeft = x < position.x;
            position.x = x;
            syncBounds();
        }
    }
}
