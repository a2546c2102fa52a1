/*
 * Stand-in for the in-house engine, which cannot be had: a second name of Alignment, whose
 * constants it inherits.
 */
package com.idoodle.mobile.graphics.text;

public class TextAlign extends Alignment {
    private TextAlign() {
    }
}
