/*
 * Carries a type and a used flag for subclasses. Only type 1 moves: each update steps x and
 * reverses at the limits, so the 84 wide tile stays inside the 480 wide field.
 */
package com.android.birdjump.entity;

/**
 * The 84 wide pieces the bird lands on. Type 0 and 2 stand still; type 1 slides between x 42
 * and 438 at 5 units per 100 ms times Block.speedFactor.
 */
public class Tile extends Entity {
    public int type;
    public boolean used;
    private float direction;

    public Tile() {
        super(42, 8);
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        // Back to standing still, so setType must come after init.
        type = 0;
        used = false;
        // A sliding tile first heads for the middle: spawned at x 100 it moves right, at x 300 it
        // moves left.
        direction = x < 240 ? 1 : -1;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        if (type != 1) {
            return;
        }
        // At speedFactor 1 and delta 20, x moves 1 unit.
        position.x += direction * 5 * Block.speedFactor * delta / 100f;
        if (position.x > 438) {
            position.x = 438;
            direction = -1;
        } else if (position.x < 42) {
            position.x = 42;
            direction = 1;
        }
        syncBounds();
    }
}
