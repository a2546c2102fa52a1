/*
 * Each update moves a linked perch sideways with its block, keeping the x offset, and drops the
 * link for good once the block's y no longer equals the perch's y plus offsetY.
 */
package com.android.birdjump.entity;

/**
 * Something that sits on a block at a fixed offset and follows it while the block slides. The
 * block is pooled separately and may be reused elsewhere, so the link is dropped as soon as the
 * block no longer sits at the offset.
 */
public class Perch extends Entity {
    public Block block;
    public boolean used;
    private final float offsetX;
    private final float offsetY;

    public Perch(float halfWidth, float halfHeight, float offsetX, float offsetY) {
        super(halfWidth, halfHeight);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        block = null;
        used = false;
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        if (block == null) {
            return;
        }
        // The test is exact float equality: a block that has fallen or been reused at another
        // height breaks the link, and the perch then stays where it was.
        if (block.position.y != position.y + offsetY) {
            block = null;
            return;
        }
        position.x = block.position.x + offsetX;
        syncBounds();
    }
}
