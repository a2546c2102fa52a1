/*
 * Stand-in for the in-house engine, which cannot be had: the graphics module behind
 * Engine.graphics, Engine.gfx and Engine.display.
 */
package com.idoodle.mobile;

public class Display {
    public final GL gl = new GL();

    /** Frames run continuously in the stand-in, so a render request has nothing to do. */
    public void requestRender() {
    }
}
