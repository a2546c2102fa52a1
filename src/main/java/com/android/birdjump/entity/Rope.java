/*
 * An 80 by 20 box with no state beyond Entity's.
 */
package com.android.birdjump.entity;

/** Hangs 35 above a block and hurts a bird falling onto it; it cannot be killed. */
public class Rope extends Entity {
    public Rope() {
        super(40, 10);
    }
}
