/*
 * One callback carries every event, told apart only by its int.
 */
package com.android.birdjump.entity;

/**
 * Receives the bird's world events: 4 ends a pet ride, 7, 8 and 9 drive the held balloon, and
 * 10 ends the run as lost.
 */
public interface TurretList {
    void onGameEvent(int event);
}
