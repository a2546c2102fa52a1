/*
 * Stand-in for the in-house engine, which cannot be had: the second package name of text.Font.
 */
package com.idoodle.mobile.graphics.font;

public class Font extends com.idoodle.mobile.graphics.text.Font {
    Font(String ttfAsset) {
        super(ttfAsset);
    }
}
