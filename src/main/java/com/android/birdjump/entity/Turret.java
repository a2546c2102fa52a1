/*
 * An Enemy with a 50 by 50 box and no extra state.
 */
package com.android.birdjump.entity;

/** An enemy standing 50 above its obstacle. */
public class Turret extends Enemy {
    public Turret() {
        super(25, 25);
    }
}
