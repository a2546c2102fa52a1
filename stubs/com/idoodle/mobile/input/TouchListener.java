/*
 * Stand-in for the in-house engine, which cannot be had: receives the activity's touches.
 */
package com.idoodle.mobile.input;

import com.idoodle.mobile.util.TouchEvent;

public interface TouchListener {
    boolean onTouch(TouchEvent event);
}
