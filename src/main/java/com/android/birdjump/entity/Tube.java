/*
 * Until used, a tube acts as a Tile. Once used it skips the slide and moves only by velocity,
 * which the world sets; no pull is added here.
 */
package com.android.birdjump.entity;

import com.idoodle.mobile.math.Vector2;

/** Bounces the bird once; the world then sets it falling through velocity. */
public class Tube extends Tile {
    public final Vector2 velocity = new Vector2();

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        velocity.set(0, 0);
    }

    @Override
    public void update(long delta) {
        if (!used) {
            super.update(delta);
            return;
        }
        // The clock still runs after use, since super.update is skipped.
        stateTime += delta;
        float t = delta / 100f;
        position.add(velocity.x * t, velocity.y * t);
        syncBounds();
    }
}
