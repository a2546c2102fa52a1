/*
 * Static rectangle tests on Bounds; the private constructor keeps it from being instantiated.
 */
package com.android.birdjump.util;

import com.android.birdjump.geom.Bounds;

public final class Collision {
    private Collision() {
    }

    /**
     * True when the two rectangles share an area; touching edges do not overlap. Symmetric.
     */
    public static boolean overlaps(Bounds a, Bounds b) {
        // a at x 0 and b at x 10, both 10 wide, give 10 < 10, which is false, so they do not
        // overlap.
        return a.x < b.x + b.width && b.x < a.x + a.width
                && a.y < b.y + b.height && b.y < a.y + a.height;
    }
}
