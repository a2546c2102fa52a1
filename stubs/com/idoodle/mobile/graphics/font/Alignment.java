/*
 * Stand-in for the in-house engine, which cannot be had: the second package name of
 * text.Alignment, whose constants it inherits.
 */
package com.idoodle.mobile.graphics.font;

public class Alignment extends com.idoodle.mobile.graphics.text.Alignment {
    private Alignment() {
    }
}
