package com.android.birdjump.entity;

/** Bounces the bird once and is freed by the world right after. */
public class Beam extends Tile {
}
