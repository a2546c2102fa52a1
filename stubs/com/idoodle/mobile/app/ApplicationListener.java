/*
 * Stand-in for the in-house engine, which cannot be had: what DoodleActivity calls on the game.
 */
package com.idoodle.mobile.app;

public interface ApplicationListener {
    /** First frame, after the loading view has been shown. */
    void init();

    /** Every later frame, before onDraw; deltaMs is the time since the last frame. */
    void update(long deltaMs);

    void onDraw();

    void onPause();

    void onResume();

    /** The activity is destroyed. */
    void release();
}
