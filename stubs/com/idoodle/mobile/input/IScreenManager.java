/*
 * Stand-in for the in-house engine, which cannot be had: receives the activity's key-ups.
 */
package com.idoodle.mobile.input;

import android.view.KeyEvent;

public interface IScreenManager {
    void onKeyUp(KeyEvent event);
}
