/*
 * Stand-in for the in-house engine, which cannot be had: asks for a collection after a screen is
 * disposed.
 */
package com.idoodle.mobile;

public class Memory {
    public static void collect() {
        System.gc();
    }
}
