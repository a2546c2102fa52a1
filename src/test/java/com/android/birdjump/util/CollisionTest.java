/*
 * Checks Collision.overlaps in both orders: a and b share the square from 9 to 10 and overlap,
 * while a and edge meet only at x 10 and do not.
 */
package com.android.birdjump.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.android.birdjump.geom.Bounds;

public class CollisionTest {
    @Test
    public void overlapIsSymmetricAndEdgesDoNotTouch() {
        Bounds a = new Bounds(0, 0, 10, 10);
        Bounds b = new Bounds(9, 9, 10, 10);
        Bounds edge = new Bounds(10, 0, 10, 10);
        assertTrue(Collision.overlaps(a, b));
        assertTrue(Collision.overlaps(b, a));
        assertFalse(Collision.overlaps(a, edge));
        assertFalse(Collision.overlaps(edge, a));
    }
}
