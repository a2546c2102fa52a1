/*
 * Stand-in for the in-house engine, which cannot be had: text alignment. TextAlign and
 * font.Alignment, the other spellings, inherit these constants.
 */
package com.idoodle.mobile.graphics.text;

public class Alignment {
    public static final Alignment LEFT = new Alignment();
    public static final Alignment CENTER = new Alignment();

    protected Alignment() {
    }
}
