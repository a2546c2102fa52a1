/*
 * Each method returns whether the handler took the event; the dispatcher has already converted x
 * and y.
 */
package com.android.birdjump.event;

import com.idoodle.mobile.util.TouchEvent;

/**
 * Receives touches in world units from a TouchDispatcher. A handler that accepts touchDown captures
 * the gesture.
 */
public interface TouchHandler {
    boolean touchDown(float x, float y, TouchEvent pointer);

    boolean touchMove(float x, float y, TouchEvent pointer);

    boolean touchUp(float x, float y, TouchEvent pointer);
}
