/*
 * An Enemy with a 60 by 60 box and no extra state.
 */
package com.android.birdjump.entity;

/** A spinning hazard; the renderer turns it with stateTime. */
public class Saw extends Enemy {
    public Saw() {
        super(30, 30);
    }
}
