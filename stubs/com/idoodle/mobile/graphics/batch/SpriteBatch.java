/*
 * Stand-in for the in-house engine, which cannot be had: the sprite batch. Nothing is rendered;
 * each draw appends one line to Engine.drawLog, e.g. "texture menu_background.png 0 0",
 * "region menu_button.png[346,63,155,158] 180 370" or, for a sized draw, a trailing "438x540".
 * Positions are the caller's coordinates. Colour, blending and transform calls change nothing.
 */
package com.idoodle.mobile.graphics.batch;

import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.math.Matrix4;

public class SpriteBatch {
    private final Matrix4 projection = new Matrix4();

    public SpriteBatch(byte type) {
    }

    public void setProjectionMatrix(Matrix4 matrix) {
        projection.set(matrix);
    }

    public Matrix4 getProjectionMatrix() {
        return projection;
    }

    public void begin() {
    }

    public void end() {
    }

    public void flush() {
    }

    public void setColor(float r, float g, float b, float a) {
    }

    public void resetColor() {
    }

    public void reset() {
    }

    public void resetTransform() {
    }

    public void enableBlending() {
    }

    public void disableBlending() {
    }

    public void setBlendMode(int mode) {
    }

    public void setBlendSource(int factor) {
    }

    public void drawTexture(Texture texture, float x, float y) {
        log("texture " + texture, x, y);
    }

    public void draw(Texture texture, float x, float y) {
        log("texture " + texture, x, y);
    }

    public void draw(Texture texture, float x, float y, float width, float height) {
        log("texture " + texture, x, y, width, height);
    }

    public void drawRegion(TextureRegion region, float x, float y) {
        log("region " + region, x, y);
    }

    public void draw(TextureRegion region, float x, float y) {
        log("region " + region, x, y);
    }

    /** Logs the scaled size; origin and rotation are not shown. */
    public void draw(TextureRegion region, float x, float y, float originX, float originY,
                     float width, float height, float scaleX, float scaleY, float rotation) {
        log("region " + region, x, y, width * scaleX, height * scaleY);
    }

    /**
     * Appends "what x y" to the draw log; whole numbers are written without ".0". Labels, fonts
     * and sprites log through this too.
     */
    public void log(String what, float x, float y) {
        Engine.drawLog.add(what + " " + num(x) + " " + num(y));
    }

    /** Appends "what x y WxH" to the draw log. */
    public void log(String what, float x, float y, float width, float height) {
        Engine.drawLog.add(what + " " + num(x) + " " + num(y) + " " + num(width) + "x" + num(height));
    }

    private static String num(float v) {
        return v == (int) v ? Integer.toString((int) v) : Float.toString(v);
    }
}
