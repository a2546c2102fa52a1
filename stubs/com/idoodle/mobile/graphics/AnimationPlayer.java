/*
 * Stand-in for the in-house engine, which cannot be had: plays an AnimatedSprite. The animation
 * data is not read, so the frame is the time since setAnimation in steps of 100 ms.
 */
package com.idoodle.mobile.graphics;

public class AnimationPlayer {
    private long time;

    public void setAnimation(int animationId) {
        time = 0;
    }

    public void update(long deltaMs) {
        time += deltaMs;
    }

    public int getFrame() {
        return (int) (time / 100);
    }
}
