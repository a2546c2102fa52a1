/*
 * Stand-in for the in-house engine, which cannot be had. The game calls setup once after
 * initialize; its purpose is not known, so it does nothing.
 */
package com.idoodle.mobile;

public class GameEngine {
    public static void setup() {
    }
}
