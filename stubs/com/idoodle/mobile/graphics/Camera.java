/*
 * Stand-in for the in-house engine, which cannot be had: a camera's matrices, and the projection
 * of world points to window pixels.
 */
package com.idoodle.mobile.graphics;

import com.idoodle.mobile.Engine;
import com.idoodle.mobile.math.Matrix4;
import com.idoodle.mobile.math.Vector3;

public class Camera {
    /** Projection times view: world to -1..1. */
    public final Matrix4 combined = new Matrix4();
    public final Matrix4 invProjectionView = new Matrix4();
    /** The view matrix (column-major): [12] and [13] are the x and y translation. */
    public final float[] matrix;
    final Matrix4 view = new Matrix4();

    public Camera() {
        matrix = view.val;
    }

    /**
     * World point to window pixels with the origin at the bottom left, in place. With a y-down
     * camera a point lower in the world gets a smaller y.
     */
    public void project(Vector3 point) {
        point.mul(combined);
        point.x = (point.x + 1) / 2 * Engine.app.width;
        point.y = (point.y + 1) / 2 * Engine.app.height;
    }
}
