/*
 * Bounds are 40 by 40; trigger marks it used and restarts its clock.
 */
package com.android.birdjump.entity;

/** Made at (blockX + 16, blockY - 28); a super jump for the bird, used once. */
public class Pillar extends Perch {
    public Pillar() {
        super(20, 20, 16, 28);
    }

    public final void trigger() {
        used = true;
        stateTime = 0;
    }
}
