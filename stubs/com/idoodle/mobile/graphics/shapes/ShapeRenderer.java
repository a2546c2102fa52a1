/*
 * Stand-in for the in-house engine, which cannot be had: the shape renderer. Nothing is rendered;
 * a fill appends "rect 0 0 480 H color R G B A" (camera units, colour to two decimals) to
 * Engine.drawLog.
 */
package com.idoodle.mobile.graphics.shapes;

import java.util.Locale;

import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.shape.ShapeType;
import com.idoodle.mobile.math.Matrix4;

public class ShapeRenderer {
    private float r = 1, g = 1, b = 1, a = 1;

    public ShapeRenderer(byte type) {
    }

    public void setProjectionMatrix(Matrix4 matrix) {
    }

    public void begin(ShapeType type) {
    }

    public void setColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /** Fills the full 480 width from the top down to height, in the current colour. */
    public void fillScreen(float height) {
        Engine.drawLog.add(String.format(Locale.ROOT, "rect 0 0 480 %d color %.2f %.2f %.2f %.2f",
                (int) height, r, g, b, a));
    }

    public void fillRect(int height) {
        fillScreen(height);
    }

    public void end() {
    }
}
