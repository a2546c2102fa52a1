/*
 * Stand-in for the in-house engine, which cannot be had: the name some screens use for the sprite
 * batch, with their spellings of its calls.
 */
package com.idoodle.mobile.graphics.batch;

import com.idoodle.mobile.graphics.TextureRegion;

public class Graphics extends SpriteBatch {
    public Graphics(byte type) {
        super(type);
    }

    public void setRenderMode(int mode) {
        setBlendMode(mode);
    }

    public void drawRegionScaled(TextureRegion region, float x, float y, float width,
                                 float height) {
        log("region " + region, x, y, width, height);
    }
}
