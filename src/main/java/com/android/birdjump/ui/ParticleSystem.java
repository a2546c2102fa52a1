/*
 * Keeps up to max particles in parallel arrays, where slot i of x, y, vx, vy, scale and life
 * together describe one particle. emit fills the first free slot, update moves each live slot by
 * its velocity scaled to the elapsed milliseconds, fades it by interval and compacts out the dead
 * ones, and draw renders the live slots with their remaining life as alpha. setTexture must have
 * been called before draw runs with any live particle, because draw reads the region's size.
 */
package com.android.birdjump.ui;

import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.graphics.batch.SpriteBatch;

/**
 * A fixed pool of fading sprites. Live particles are packed in slots 0 to count - 1; a dead one
 * is replaced by the last, so the order is not kept. Velocities are in units per 100 ms, as in
 * GameWorld.
 */
public final class ParticleSystem {
    /** The share of its life a particle loses every 10 ms: 0.01 lives for one second. */
    public float interval = 0.01f;
    /** The number of live particles; setting it to 0 clears them all. */
    public int count = 0;
    private final float[] x;
    private final float[] y;
    private final float[] vx;
    private final float[] vy;
    private final float[] scale;
    private final float[] life;
    private TextureRegion image;

    /**
     * All six arrays share the one length, which is the capacity emit checks against; with max 0
     * every emit is dropped.
     */
    public ParticleSystem(int max) {
        x = new float[max];
        y = new float[max];
        vx = new float[max];
        vy = new float[max];
        scale = new float[max];
        life = new float[max];
    }

    public final void setTexture(Texture texture) {
        image = new TextureRegion(texture);
    }

    /**
     * Starts a particle at x,y moving by vx,vy, drawn at the given scale of the texture. When all
     * slots are live the particle is dropped.
     */
    public final void emit(float px, float py, float pvx, float pvy, float size) {
        if (count == x.length) {
            return;
        }
        x[count] = px;
        y[count] = py;
        vx[count] = pvx;
        vy[count] = pvy;
        scale[count] = size;
        // Life starts at 1, full opacity, since draw uses it directly as alpha.
        life[count] = 1;
        count++;
    }

    /**
     * Moves and fades every particle. One that has faded out or passed below cullLine (y grows
     * downward) is removed.
     */
    public final void update(long delta, float cullLine) {
        // Converts milliseconds into 100 ms units: delta 50 gives t 0.5, so a vx of 10 moves x by
        // 5.
        float t = delta / 100f;
        int i = 0;
        while (i < count) {
            x[i] += vx[i] * t;
            y[i] += vy[i] * t;
            // With interval 0.01 and delta 30, life falls by 0.01 * 30 / 10 = 0.03 per update.
            life[i] -= interval * delta / 10f;
            if (life[i] <= 0 || y[i] > cullLine) {
                // i is not advanced here, so the particle moved in from the last slot is updated
                // in this same pass; with count 3 and slot 0 dying, slot 2 is copied into slot 0,
                // count becomes 2 and slot 0 is checked again.
                count--;
                x[i] = x[count];
                y[i] = y[count];
                vx[i] = vx[count];
                vy[i] = vy[count];
                scale[i] = scale[count];
                life[i] = life[count];
            } else {
                i++;
            }
        }
    }

    /**
     * Callers draw this between their own batches, so it begins and ends the batch itself. Each
     * particle is centred on its point and its alpha is its remaining life.
     */
    public final void draw(SpriteBatch batch) {
        if (count == 0) {
            return;
        }
        // Width and height are unscaled; the origin passed below is their centre, so scaling grows
        // each particle about its point.
        float w = image.getRegionWidth();
        float h = image.getRegionHeight();
        batch.begin();
        for (int i = 0; i < count; i++) {
            batch.setColor(1, 1, 1, life[i]);
            batch.draw(image, x[i] - w / 2, y[i] - h / 2, w / 2, h / 2, w, h, scale[i], scale[i], 0);
        }
        // Restores opaque white so later draws with this batch are not tinted by the last
        // particle's alpha.
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }
}
