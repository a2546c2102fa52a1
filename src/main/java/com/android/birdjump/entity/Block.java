package com.android.birdjump.entity;

/** A plain block; the bird bounces on it whenever it lands. */
public class Block extends Tile {
    /** Scales the speed of every moving piece; GameWorld raises it with progress. */
    public static float speedFactor = 1.0F;
}
