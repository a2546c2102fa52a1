package com.android.birdjump.ui;

import android.view.MotionEvent;

import com.android.birdjump.event.TouchHandler;
import com.idoodle.mobile.util.ObjectList;
import com.idoodle.mobile.util.TouchEvent;

/**
 * Handlers for one layer. Only the single captured handler gets move and up events.
 */
public final class TouchDispatcher {
    private ObjectList handlers = new ObjectList(20);
    private float offsetX;
    private float offsetY;
    private TouchHandler captured = null;

    public final void setScroll(float y) {
        offsetX = 0;
        // Only y is offset, and x's offset is reset to 0. The value is added to every incoming y.
        offsetY = y;
    }

    public final void addHandler(TouchHandler handler) {
        // check if we already have that handler
        boolean contains = false;
        // Duplicates are detected by identity and ignored. Handlers are tried in the order they
        // were added.
        for (int t = handlers.head; t != -1; t = handlers
                .next(t)) {
            TouchHandler h = (TouchHandler) handlers
                    .get(t);
            if (h == handler) {
                contains = true;
                break;
            }
        }
        if (!contains)
            handlers.add(handler);
    }

    public final boolean dispatch(float x, float y, int action, TouchEvent pointer) {
        // translate the event coordinates by the scroll offset
        x += offsetX;
        y += offsetY;
        // The first handler in order whose touchDown accepts the point captures the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            // try to find a handler, if so, mark that handler as captured
            captured = null;
            for (int t = handlers.head; t != -1; t = handlers
                    .next(t)) {
                TouchHandler h = (TouchHandler) handlers
                        .get(t);
                if (h.touchDown(x, y, pointer)) {
                    captured = h;
                    return true;
                }
            }
            return false;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            // a captured handler gets the move first, return if it handled it
            if (captured != null) {
                // If the captured handler declines, every handler is offered touchDown, not
                // touchMove, so dragging onto another button presses it.
                if (captured.touchMove(x, y, pointer))
                    return true;
            }
            // try to find a handler, if so, mark that handler as captured
            captured = null;
            for (int t = handlers.head; t != -1; t = handlers
                    .next(t)) {
                TouchHandler h = (TouchHandler) handlers
                        .get(t);
                if (h.touchDown(x, y, pointer)) {
                    captured = h;
                    return true;
                }
            }
            return false;
        }

        if (action == MotionEvent.ACTION_UP) {
            // check if we have a captured handler, if so send it the event.
            if (captured != null) {
                // Only the captured handler sees the up, and it is released. The method returns
                // true even when nothing was captured.
                captured.touchUp(x, y, pointer);
            }
            captured = null;
            return true;
        }
        // Any other action is ignored and the capture is kept.
        return false;
    }
}
