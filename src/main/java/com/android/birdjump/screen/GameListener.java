package com.android.birdjump.screen;

/**
 * GameWorld's callback to the screen that plays it.
 */
public interface GameListener {
    /** The run's height first passed the stored best score (never in mode 0). */
    void onNewRecord();
}
