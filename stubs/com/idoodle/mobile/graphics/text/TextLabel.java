/*
 * Stand-in for the in-house engine, which cannot be had: a line of text. Drawing appends
 * "text \"...\" x y" to Engine.drawLog. No layout is done, so the position logged is the one
 * given, and alignment and width are not kept.
 */
package com.idoodle.mobile.graphics.text;

import com.idoodle.mobile.graphics.batch.SpriteBatch;

public class TextLabel {
    private String text;

    public TextLabel(String text, Font font) {
        this.text = text;
    }

    public void setAlignment(Alignment alignment) {
    }

    public void setWidth(float width) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void draw(SpriteBatch batch, float x, float y) {
        batch.log("text \"" + text + "\"", x, y);
    }
}
