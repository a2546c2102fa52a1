/*
 * Stand-in for the in-house engine, which cannot be had: its GL handle. Nothing is rendered, so
 * every call the game makes is accepted and ignored.
 */
package com.idoodle.mobile;

public class GL {
    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    public void glClear(int mask) {
    }

    public void glEnable(int cap) {
    }

    public void glDisable(int cap) {
    }

    public void glBlendFunc(int sfactor, int dfactor) {
    }

    public void glScissor(int x, int y, int width, int height) {
    }

    public void glDepthMask(boolean flag) {
    }
}
