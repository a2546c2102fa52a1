/*
 * Stand-in for the in-house engine, which cannot be had: a font made from a TrueType asset. The
 * asset is opened so that a missing font fails; nothing else is kept, as no text is rendered.
 */
package com.idoodle.mobile.graphics.text;

import android.graphics.Typeface;

import com.idoodle.mobile.Engine;

public class Font {
    protected Font(String ttfAsset) {
        Typeface.createFromAsset(Engine.app.getAssets(), ttfAsset);
    }
}
