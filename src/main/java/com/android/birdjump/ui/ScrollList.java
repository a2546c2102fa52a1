/*
 * Holds up to capacity widgets, one per row from the top of a fixed area, and scrolls them with
 * vertical drags. The touch handlers change scroll freely while a drag lasts, update eases it back
 * into 0 to maxScroll once the finger lifts, and draw clips the rows to the area and places a
 * scroll bar by the scroll fraction. Rows appear in the order addItem received them. setPosition
 * should run before drawing or touching, since the area starts at 0,0.
 */
package com.android.birdjump.ui;

import com.android.birdjump.event.TouchHandler;
import com.android.birdjump.geom.Bounds;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.util.TouchEvent;

/**
 * A column of rows scrolled by dragging, clipped to its area through ScissorStack and the
 * screen's camera. The position is the centre of the area.
 */
public final class ScrollList implements TouchHandler {
    /** Sized for the score panel, its one user: 280 wide (from x 70 at the centre 210), 12 rows. */
    private static final float WIDTH = 280;
    private static final int VISIBLE_ROWS = 12;
    public final Widget[] items;
    private int count = 0;
    private final Screen screen;
    private final float rowHeight;
    private final Bounds area;
    private final Bounds scissor = new Bounds(0, 0, 0, 0);
    private TextureRegion scrollBar;
    /** How far the rows are scrolled up, 0 at the top. */
    private float scroll = 0;
    private float lastY;
    private boolean dragging = false;

    public ScrollList(Screen screen, int capacity, float rowHeight) {
        this.screen = screen;
        this.rowHeight = rowHeight;
        items = new Widget[capacity];
        // The area's height is always 12 rows: with rowHeight 40 it is 480 tall.
        area = new Bounds(0, 0, WIDTH, VISIBLE_ROWS * rowHeight);
    }

    public final void setPosition(float x, float y) {
        area.x = x - area.width / 2;
        area.y = y - area.height / 2;
    }

    public final void addItem(Widget item) {
        // There is no bound check, so adding past capacity throws ArrayIndexOutOfBoundsException.
        items[count++] = item;
    }

    public final void setScrollBar(TextureRegion image) {
        scrollBar = image;
    }

    public final void resetScroll() {
        scroll = 0;
    }

    private float maxScroll() {
        // 20 rows of 40 in a 480 area give 800 - 480 = 320; 12 rows or fewer give 0, so the list
        // cannot scroll.
        return Math.max(0, count * rowHeight - area.height);
    }

    /** Once the drag ends, a list pulled past either end eases back. */
    public final void update(long delta) {
        if (dragging)
            return;
        // The target is scroll clamped to the valid range, and each call closes delta/100 of the
        // gap, capped at 1 so a frame of 100 ms or more snaps straight back; scroll -50 with delta
        // 20 moves by 0.2 * 50 to -40.
        float target = Math.max(0, Math.min(scroll, maxScroll()));
        scroll += (target - scroll) * Math.min(1f, delta / 100f);
    }

    /** Must run inside the batch's begin and end; it flushes around the clip. */
    public final void draw(SpriteBatch batch) {
        // Sprites queued before this point are drawn now so the scissor set next does not clip
        // them.
        batch.flush();
        ScissorStack.transformRect(screen.getCamera(), area, scissor);
        ScissorStack.push(scissor);
        // Rows wholly outside the area are skipped; the clip cuts the ones half in.
        for (int i = 0; i < count; i++) {
            // With scroll 60 and rowHeight 40, row 0 ends 20 above area.y and is skipped, while
            // row 1 starts 20 above and is drawn with its top cut off.
            float y = area.y + i * rowHeight - scroll;
            if (y + rowHeight > area.y && y < area.y + area.height)
                items[i].draw(batch, area.x, y);
        }
        batch.flush();
        ScissorStack.pop();
        if (scrollBar != null && maxScroll() > 0) {
            // travel is how far the bar's top can move inside the area; at is clamped so an
            // overscroll during a drag does not push the bar past either end.
            float travel = area.height - scrollBar.getRegionHeight();
            float at = Math.max(0, Math.min(1, scroll / maxScroll()));
            // The bar sits 20 units to the right of the area's right edge.
            batch.drawRegion(scrollBar, area.x + area.width + 20, area.y + at * travel);
        }
    }

    private boolean contains(float x, float y) {
        return x >= area.x && x <= area.x + area.width && y >= area.y && y <= area.y + area.height;
    }

    @Override
    public boolean touchDown(float x, float y, TouchEvent pointer) {
        if (!contains(x, y))
            return false;
        dragging = true;
        lastY = y;
        return true;
    }

    /** Dragging up (y falling in the y-down world) scrolls the rows up. */
    @Override
    public boolean touchMove(float x, float y, TouchEvent pointer) {
        if (!dragging)
            return false;
        // A finger moving from y 300 to 270 adds 30 to scroll.
        scroll += lastY - y;
        lastY = y;
        return true;
    }

    @Override
    public boolean touchUp(float x, float y, TouchEvent pointer) {
        // Clears dragging wherever the touch began and reports every touchUp as handled.
        dragging = false;
        return true;
    }
}
