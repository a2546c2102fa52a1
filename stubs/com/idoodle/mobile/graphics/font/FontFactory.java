/*
 * Stand-in for the in-house engine, which cannot be had: the second package name of
 * text.FontFactory, making font.Font.
 */
package com.idoodle.mobile.graphics.font;

public class FontFactory {
    private static final FontFactory instance = new FontFactory();

    public static FontFactory getInstance() {
        return instance;
    }

    public Font createFont(int size, boolean bold, String ttfAsset) {
        return new Font(ttfAsset);
    }
}
