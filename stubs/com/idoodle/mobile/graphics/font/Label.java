/*
 * Stand-in for the in-house engine, which cannot be had: the second name of text.TextLabel.
 */
package com.idoodle.mobile.graphics.font;

import com.idoodle.mobile.graphics.text.TextLabel;

public class Label extends TextLabel {
    public Label(String text, Font font) {
        super(text, font);
    }
}
