/*
 * An Enemy with a 50 by 40 box and no extra state.
 */
package com.android.birdjump.entity;

/** A hovering enemy. */
public class Ledge extends Enemy {
    public Ledge() {
        super(25, 20);
    }
}
