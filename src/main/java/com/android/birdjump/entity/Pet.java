/*
 * Stays still until launched. Only in state 2 does update flag it removed and move it by its
 * velocity under the world's gravity, in 100 ms steps.
 */
package com.android.birdjump.entity;

import com.android.birdjump.screen.GameWorld;
import com.idoodle.mobile.math.Vector2;

/**
 * State 0 waits to be mounted, 1 is ridden (the world moves it), 2 is launched by event 4 and
 * falls away. removed is set only in state 2, so the world keeps activePet until event 4.
 */
public class Pet extends Entity {
    public int state;
    public final Vector2 velocity = new Vector2();
    public boolean removed;

    public Pet() {
        super(26, 16);
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        state = 0;
        // A reused pet must not keep its last launch speed.
        velocity.set(0, 0);
        removed = false;
    }

    public final void mount() {
        state = 1;
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        if (state != 2) {
            return;
        }
        // removed turns true on the first launched frame, wherever the pet is.
        removed = true;
        float t = delta / 100f;
        velocity.y += GameWorld.GRAVITY.y * t;
        position.add(velocity.x * t, velocity.y * t);
        syncBounds();
    }
}
