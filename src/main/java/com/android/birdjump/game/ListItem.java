/*
 * Wraps a left-aligned label in a zero-sized widget. The list passes each row's position to draw,
 * and setText lets a row be reused for new text.
 */
package com.android.birdjump.game;

import com.android.birdjump.ui.Widget;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.font.Alignment;
import com.idoodle.mobile.graphics.font.Font;
import com.idoodle.mobile.graphics.font.FontFactory;
import com.idoodle.mobile.graphics.font.Label;

/**
 * One row of text in a ScrollList, drawn at the place the list gives it, in the score table's
 * font.
 */
public final class ListItem extends Widget {
    private static Font font;
    private final Label label;

    public ListItem(String text) {
        super(0, 0, 0, 0);
        // Created once, when the first item is made, and shared by every row after that.
        if (font == null)
            font = FontFactory.getInstance().createFont(28, true, "font/RAIDERZ.TTF");
        label = new Label(text, font);
        label.setAlignment(Alignment.LEFT);
    }

    public final void setText(String text) {
        label.setText(text);
    }

    @Override
    public final void draw(SpriteBatch batch, float x, float y) {
        label.draw(batch, x, y);
    }
}
