/*
 * Stand-in for the in-house engine, which cannot be had: deferred texture loading. Textures are
 * bookkeeping only, so this just moves the flags of the cached textures.
 */
package com.idoodle.mobile;

import com.idoodle.mobile.graphics.ResourceManager;

public class Loader {
    /** Disposes every cached texture marked with release(). */
    public static void disposeReleased() {
        ResourceManager.getInstance().disposeReleased();
    }

    /** Loads every cached texture marked with retain() that is not loaded. */
    public static void loadRetained() {
        ResourceManager.getInstance().loadRetained();
    }
}
