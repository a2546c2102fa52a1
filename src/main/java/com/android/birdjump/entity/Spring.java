/*
 * trigger marks the tile used and restarts its clock; Tile's init clears used on reuse.
 */
package com.android.birdjump.entity;

/** A fake piece: landing on it only gives it way (used), with no bounce. */
public class Spring extends Tile {
    public final void trigger() {
        used = true;
        stateTime = 0;
    }
}
