/*
 * Base for UI elements: a draw position and a hit rectangle built from the centre (x, y) and
 * half-sizes w, h, so (100, 50, 10, 5) gives bounds (90, 45, 20, 10). Both draw methods do nothing
 * here.
 */
package com.android.birdjump.ui;

import com.android.birdjump.geom.Bounds;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.math.Vector2;

public class Widget {
    public final Vector2 position;
    public final Bounds bounds;

    public Widget(float x, float y, float w, float h) {
        position = new Vector2(x, y);
        bounds = new Bounds(x - w, y - h, w * 2, h * 2);
    }

    public void draw(SpriteBatch batch) {
    }

    public void draw(SpriteBatch batch,
                     float x,
                     float y) {
    }
}
