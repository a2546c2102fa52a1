/*
 * Stand-in for the in-house engine, which cannot be had: the phone's tilt, read from the
 * accelerometer while DoodleActivity is resumed.
 */
package com.idoodle.mobile.input;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class Accelerometer implements SensorEventListener {
    private static float tilt;

    /** Positive when the phone leans right; about 2 at a strong lean (x gravity near 10). */
    public static float getTilt() {
        return tilt;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is negative when the right edge is lowered.
        tilt = -event.values[0] / 5;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
