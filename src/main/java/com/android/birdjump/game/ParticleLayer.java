/*
 * Keeps the chosen scene and a fixed pool of 24 sparks in parallel arrays; a slot is live while
 * its life is above zero. touchUp moves to the next scene and seeds up to 12 sparks, update moves
 * and ages them by the frame time, and draw shows the scene's thumbnail and the live sparks. The
 * scene starts from the stored choice.
 */
package com.android.birdjump.game;

import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.event.TouchHandler;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.util.MathUtils;
import com.idoodle.mobile.util.TouchEvent;

/**
 * The scene picker of the bird screen. It lies under the screen's buttons and takes every tap they
 * miss: each tap moves on to the next of the four scenes, shown as a small picture of the
 * scene's sky, and throws a burst of light from the tap.
 */
public final class ParticleLayer implements TouchHandler {
    private static final int SCENES = 4;
    private static final int MAX = 24;
    private static final int BURST = 12;
    /** Life of a spark in ms. */
    private static final float LIFE = 600;
    /** The chosen scene, 0..3; ModeSelectScreen saves it as it leaves. */
    public int scene;
    private final Texture spark;
    private final Texture[] scenes = new Texture[SCENES];
    private final float[] x = new float[MAX];
    private final float[] y = new float[MAX];
    private final float[] vx = new float[MAX];
    private final float[] vy = new float[MAX];
    private final float[] life = new float[MAX];

    public ParticleLayer() {
        scene = AppInitializer.getScene();
        spark = ResourceManager.getInstance().getTexture("lighting.png");
        // Scene i loads folder scene_a to scene_d, found by adding i to 'a'.
        for (int i = 0; i < SCENES; i++)
            scenes[i] = ResourceManager.getInstance().getTexture(
                    "scene_" + (char) ('a' + i) + "/background_top.png");
    }

    @Override
    public boolean touchDown(float px, float py, TouchEvent pointer) {
        // Accepting the down captures the gesture, so the up that switches the scene comes here.
        return true;
    }

    @Override
    public boolean touchMove(float px, float py, TouchEvent pointer) {
        return true;
    }

    @Override
    public boolean touchUp(float px, float py, TouchEvent pointer) {
        // Wraps after the last scene: from 3 it goes back to 0.
        scene = (scene + 1) % SCENES;
        // Each spark takes a dead slot; a burst with no slot left is cut short.
        int emitted = 0;
        for (int i = 0; i < MAX && emitted < BURST; i++) {
            if (life[i] > 0)
                continue;
            // Spread evenly: the angle steps by 360 / 12 = 30 per spark.
            float angle = 360f * emitted / BURST;
            x[i] = px;
            y[i] = py;
            // Speed is 0.3 per ms, so a spark travels about 180 units over its 600 ms life.
            vx[i] = 0.3f * MathUtils.cos(angle);
            vy[i] = 0.3f * MathUtils.sin(angle);
            life[i] = LIFE;
            emitted++;
        }
        return true;
    }

    public final void update(long delta) {
        for (int i = 0; i < MAX; i++) {
            if (life[i] <= 0)
                continue;
            // Velocities are per ms, so moving by delta keeps the speed the same at any frame
            // rate.
            x[i] += vx[i] * delta;
            y[i] += vy[i] * delta;
            life[i] -= delta;
        }
    }

    /** Runs inside the screen's begin and end. */
    public final void draw(SpriteBatch batch) {
        batch.draw(scenes[scene], 180, 590, 120, 180);
        for (int i = 0; i < MAX; i++) {
            if (life[i] > 0)
                batch.draw(spark, x[i] - spark.getWidth() / 2, y[i] - spark.getHeight() / 2);
        }
    }
}
