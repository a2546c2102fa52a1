/*
 * Stand-in for the in-house engine, which cannot be had: a rectangle of a texture. A negative
 * width means the region is drawn mirrored.
 */
package com.idoodle.mobile.graphics;

public class TextureRegion {
    private final Texture texture;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The whole texture. */
    public TextureRegion(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    /** The drawn size: a mirrored region is as wide as its unmirrored twin. */
    public int getRegionWidth() {
        return Math.abs(width);
    }

    public int getRegionHeight() {
        return Math.abs(height);
    }

    public int getWidth() {
        return getRegionWidth();
    }

    public int getHeight() {
        return getRegionHeight();
    }

    /** For the draw log, e.g. "menu_button.png[346,63,155,158]". */
    @Override
    public String toString() {
        return texture + "[" + x + "," + y + "," + width + "," + height + "]";
    }
}
