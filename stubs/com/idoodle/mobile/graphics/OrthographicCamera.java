/*
 * Stand-in for the in-house engine, which cannot be had: the 2D camera. The world is y down (y=0
 * at the top); position is the world point shown at the centre of the viewport.
 */
package com.idoodle.mobile.graphics;

import com.idoodle.mobile.math.Matrix4;
import com.idoodle.mobile.math.Vector3;

public class OrthographicCamera extends Camera {
    public final Vector3 position = new Vector3();
    private final float viewportWidth = 480;
    private final float viewportHeight = 800;
    private final Matrix4 projection = new Matrix4();

    /**
     * The view moves the world so that position lands at the viewport centre, and the projection
     * maps 0..480 and 0..800 (y down) to -1..1. At position 240,400 a 480 by 800 window's pixels
     * are world units.
     */
    public void update() {
        matrix[12] = viewportWidth / 2 - position.x;
        matrix[13] = viewportHeight / 2 - position.y;
        projection.setToOrtho(viewportWidth, viewportHeight);
        combined.set(projection).mul(view);
        invProjectionView.set(combined).inv();
    }
}
