/*
 * Adds a kill state to the base entity. kill flags the enemy and restarts its clock; from then on
 * each update speeds it up by the world's gravity and moves its bounds with it.
 */
package com.android.birdjump.entity;

import com.android.birdjump.screen.GameWorld;

/** An enemy the bird can stomp. Once killed it falls out of view and waits for the cull line. */
public class Enemy extends Entity {
    public boolean dead;
    private float fallSpeed;

    public Enemy(float halfWidth, float halfHeight) {
        super(halfWidth, halfHeight);
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        dead = false;
        // Clears any fall speed a pooled enemy built up in its last use.
        fallSpeed = 0;
    }

    public final void kill() {
        dead = true;
        stateTime = 0;
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        if (dead) {
            float t = delta / 100f;
            fallSpeed += GameWorld.GRAVITY.y * t;
            position.y += fallSpeed * t;
            syncBounds();
        }
    }
}
