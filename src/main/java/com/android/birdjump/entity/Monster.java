/*
 * An Enemy with a 60 by 60 box and no extra state.
 */
package com.android.birdjump.entity;

/** An enemy hovering above its block. */
public class Monster extends Enemy {
    public Monster() {
        super(30, 30);
    }
}
