/*
 * Stand-in for the in-house engine, which cannot be had: holds the one touch listener and the one
 * key listener that DoodleActivity feeds. Registering again replaces the old one, so a repeated
 * init or a new activity is not fed twice.
 */
package com.idoodle.mobile.input;

public class Input {
    public TouchListener touchListener;
    public IScreenManager screenManager;

    public void register(TouchListener listener) {
        touchListener = listener;
    }

    public void register(IScreenManager manager) {
        screenManager = manager;
    }
}
