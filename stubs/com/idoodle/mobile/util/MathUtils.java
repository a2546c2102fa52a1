/*
 * Stand-in for the in-house engine, which cannot be had: random numbers and trigonometry in
 * degrees.
 */
package com.idoodle.mobile.util;

public class MathUtils {
    /** In [0, 1). */
    public static float random() {
        return RandomUtil.random();
    }

    public static float sin(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    public static float cos(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }
}
