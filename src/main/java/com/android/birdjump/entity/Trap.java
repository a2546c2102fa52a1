/*
 * A Perch with a 40 by 40 box that follows its block at x offset 0.
 */
package com.android.birdjump.entity;

/** A pickup 50 above its block; the world marks it used when the bird takes it. */
public class Trap extends Perch {
    public Trap() {
        super(20, 20, 0, 50);
    }
}
