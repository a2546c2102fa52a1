/*
 * Holds the position, centred bounds and clock that every piece shares. Subclasses extend init to
 * reset their own state, and must call syncBounds after moving, since bounds never follow position
 * by themselves.
 */
package com.android.birdjump.entity;

import com.android.birdjump.geom.Bounds;
import com.idoodle.mobile.math.Vector2;

/**
 * Base of the world's objects. position is the centre and bounds are centred on it with the
 * half sizes given to the constructor, as in ui.Widget. Objects are pooled by LevelFactory, so
 * init must clear everything a previous use left behind.
 */
public class Entity {
    public final Vector2 position = new Vector2();
    public final Bounds bounds;
    /** Milliseconds since init, the animation clock for the renderer. */
    public float stateTime;
    protected final float halfWidth;
    protected final float halfHeight;

    public Entity(float halfWidth, float halfHeight) {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        // Only width and height are fixed here; syncBounds sets the corner. Half sizes 42 and 8
        // give an 84 by 16 box.
        bounds = new Bounds(0, 0, halfWidth * 2, halfHeight * 2);
    }

    public void init(float x, float y) {
        position.set(x, y);
        stateTime = 0;
        syncBounds();
    }

    public void syncBounds() {
        bounds.x = position.x - halfWidth;
        bounds.y = position.y - halfHeight;
    }

    public void update(long delta) {
        stateTime += delta;
    }
}
