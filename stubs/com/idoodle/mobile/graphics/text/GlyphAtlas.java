/*
 * Stand-in for the in-house engine, which cannot be had: the shared digit font.
 */
package com.idoodle.mobile.graphics.text;

public class GlyphAtlas extends BitmapFont {
    private static final GlyphAtlas instance = new GlyphAtlas();

    public static GlyphAtlas getInstance() {
        return instance;
    }
}
