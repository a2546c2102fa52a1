/*
 * Stand-in for the in-house engine, which cannot be had: a font drawn from a glyph image. Drawing
 * appends "text \"...\" x y" to Engine.drawLog.
 */
package com.idoodle.mobile.graphics.text;

import com.idoodle.mobile.graphics.batch.SpriteBatch;

public class BitmapFont {
    /** Draws chars[start..end). */
    public void draw(SpriteBatch batch, char[] chars, int start, int end, float x, float y) {
        batch.log("text \"" + new String(chars, start, end - start) + "\"", x, y);
    }
}
