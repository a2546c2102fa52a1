/*
 * Stand-in for the in-house engine, which cannot be had. The menu advances its logo animation by
 * interval(40) every frame; what the engine computed is not known, so the step is the argument.
 */
package com.idoodle.mobile.util;

public class FrameUtil {
    public static float interval(int ms) {
        return ms;
    }
}
