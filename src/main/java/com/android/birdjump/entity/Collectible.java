/*
 * Moves and draws a firework star. update runs the shared clock, adds a pull of 25 per 100 ms to
 * motion.y, then steps position by motion. draw centres the star texture on position.
 */
package com.android.birdjump.entity;

import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.math.Vector2;

/**
 * A firework star in screen coordinates. It rises against its own gravity; GameScreen bursts it
 * into sparks of colour starIndex (0 to 4) once motion.y turns positive.
 */
public class Collectible extends Entity {
    public final Vector2 motion = new Vector2();
    public int starIndex;

    public Collectible() {
        super(0, 0);
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        // delta is in ms, so t counts 100 ms steps: at delta 16, t is 0.16 and motion.y gains 4.
        float t = delta / 100f;
        motion.y += 25 * t;
        position.add(motion.x * t, motion.y * t);
    }

    public final void draw(SpriteBatch batch) {
        Texture star = ResourceManager.getInstance().getTexture("star.png");
        batch.draw(star, position.x - star.getWidth() / 2f, position.y - star.getHeight() / 2f);
    }
}
