/*
 * Fixed-width number label: setValue writes a long into a char buffer from right to left with a
 * comma after every three digits, and draw hands that buffer, with length and digitCount, to the
 * BitmapFont. The buffer is only rewritten when the value changes. Example with digitCount 7 and
 * 12345: the buffer tail becomes "12,345" and length ends at 1; for -12345 length drops to 0 and a
 * '-' fills index 0.
 */
package com.android.birdjump.ui;

import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.text.BitmapFont;

public final class NumberLabel extends Widget {
    private BitmapFont font;
    private int digitCount = 0;
    private char[] chars;
    /**
     * Starting at -1 means a first setValue(-1) counts as unchanged and writes nothing.
     */
    private long lastValue = -1;
    private int length;
    /**
     * Never set to true, so formatting stops after the highest non-zero digit; 0 still writes one
     * '0'.
     */
    private boolean leadingZeros = false;

    public NumberLabel(int digitCount, BitmapFont font) {
        super(0, 0, 0, 0);
        this.digitCount = digitCount;
        leadingZeros = false;
        this.chars = new char[digitCount];
        length = digitCount;
        this.font = font;
    }

    public final void setValue(long value) {
        if (lastValue != value) {
            lastValue = value;
            boolean negative;
            if (value >= 0)
                negative = false;
            else
                negative = true;
            if (negative)
                value = -value;

            int digit = 0;
            // digits are written right to left with a comma every three
            int comma = 3;
            for (int i = 0; i < digitCount; i++) {
                if (comma == 0) {
                    comma = 3;
                    chars[digitCount - i - 1] = ',';
                } else {
                    digit = (int) (value % 10);
                    chars[digitCount - i - 1] = (char) (digit + 48);
                    value = value / 10;
                    comma--;
                    // length is the index of the first used character; digits beyond digitCount
                    // are dropped.
                    if (value == 0 && !leadingZeros) {
                        length = digitCount - i - 1;
                        break;
                    }
                }
            }
            if (negative) {
                if (length > 0) {
                    length--;
                }
                chars[length] = '-';
            }
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float x,
                           float y) {
        font.draw(batch, chars, length, digitCount, x, y);
    }
}
