/*
 * Stand-in for the in-house engine, which cannot be had: the view shown on the first frame while
 * the game initialises.
 */
package com.idoodle.mobile.app;

public interface LoadingView {
    void load();

    /** Gets the window height. */
    void reset(int height);

    void pause();

    void render();

    void unload();
}
