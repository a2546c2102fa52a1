/*
 * Stand-in for the in-house engine, which cannot be had: the start-up settings the activity hands
 * to DoodleActivity.initialize.
 */
package com.idoodle.mobile;

public class DoodleConfiguration {
    /** No effect: nothing is rendered. */
    public boolean useGL20;
    /** When true the activity listens to the accelerometer while it is resumed. */
    public boolean useAccelerometer;
}
