/*
 * Stand-in for the in-house engine, which cannot be had: the shared random source.
 */
package com.idoodle.mobile.util;

import java.util.Random;

public class RandomUtil {
    static final Random RANDOM = new Random();

    /** In [0, 1). */
    public static float random() {
        return RANDOM.nextFloat();
    }
}
