/*
 * Stand-in for the in-house engine, which cannot be had: makes fonts from TrueType assets. Size
 * and bold make no difference, as no text is rendered.
 */
package com.idoodle.mobile.graphics.text;

public class FontFactory {
    private static final FontFactory instance = new FontFactory();

    public static FontFactory getInstance() {
        return instance;
    }

    public Font createFont(int size, boolean bold, String ttfAsset) {
        return new Font(ttfAsset);
    }
}
