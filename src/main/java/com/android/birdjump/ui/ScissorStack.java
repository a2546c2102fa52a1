/*
 * Static stack of nested GL scissor rectangles: push normalises a rectangle, intersects it with
 * the one beneath, stores it and applies it, and pop reapplies the rectangle beneath or turns
 * scissor testing off once the stack is empty. transformRect projects a rectangle through a camera
 * so a world-space area can be pushed in screen terms. Every push needs a matching pop, and the
 * array has 32 slots.
 */
package com.android.birdjump.ui;

import android.opengl.GLES20;
import android.util.Log;

import com.android.birdjump.geom.Bounds;
import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.Camera;
import com.idoodle.mobile.math.Vector3;

public final class ScissorStack {
    private static Bounds[] clipStack = new Bounds[32];
    private static int depth = 0;
    private static Vector3 tmpVec = new Vector3();

    /**
     * Needs a prior push; when depth returns to 0 scissor testing is switched off rather than
     * reset.
     */
    public static void pop() {
        depth--;
        if (depth == 0) {
            Engine.graphics.gl.glDisable(GLES20.GL_SCISSOR_TEST);
        } else {
            Bounds scissor = clipStack[depth - 1];
            Engine.graphics.gl.glScissor((int) scissor.x, (int) scissor.y,
                    (int) scissor.width, (int) scissor.height);
        }
    }

    public static void push(Bounds scissors) {
        // A negative width is flipped to start at the left edge: x 100, width -20 becomes x 80,
        // width 20.
        if (scissors.width < 0) {
            scissors.width = -scissors.width;
            scissors.x -= scissors.width;
        }
        if (scissors.height < 0) {
            scissors.y += scissors.height;
            scissors.height = -scissors.height;
        }

        if (depth == 0) {
            Engine.graphics.gl.glEnable(GLES20.GL_SCISSOR_TEST);
        } else {
            // clip against the enclosing scissor area
            Bounds parent = clipStack[depth - 1];
            // Intersection example: parent (0, 0, 100, 100) and new (50, 50, 100, 100) give (50,
            // 50, 50, 50).
            float minX = Math.max(parent.x, scissors.x);
            float maxX = Math.min(parent.x + parent.width, scissors.x
                    + scissors.width);
            float minY = Math.max(parent.y, scissors.y);
            float maxY = Math.min(parent.y + parent.height, scissors.y
                    + scissors.height);
            scissors.x = minX;
            // Disjoint rectangles still get at least a 1-pixel area rather than zero or negative
            // size.
            scissors.width = Math.max(1, maxX - minX);
            scissors.y = minY;
            scissors.height = Math.max(1, maxY - minY);
        }

        depth++;
        if (depth > 32) {
            Log.w("DoodleEngine", "what's wrong ?  the stack is overflowing");
        }
        // The caller's Bounds object itself is stored and holds the normalised, clipped values
        // after the call.
        clipStack[depth - 1] = scissors;
        Engine.graphics.gl.glScissor((int) scissors.x, (int) scissors.y,
                (int) scissors.width, (int) scissors.height);
    }

    /**
     * Width and height are the differences of the two projected corners, so they can come out
     * negative; push flips those.
     */
    public static void transformRect(Camera transform, Bounds rect,
                                     Bounds out) {
        tmpVec.set(rect.x, rect.y, 0);
        transform.project(tmpVec);
        out.x = tmpVec.x;
        out.y = tmpVec.y;
        tmpVec.set(rect.x + rect.width, rect.y + rect.height, 0);
        transform.project(tmpVec);
        out.width = tmpVec.x - out.x;
        out.height = tmpVec.y - out.y;
    }

}
