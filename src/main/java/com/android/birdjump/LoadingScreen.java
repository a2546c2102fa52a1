/*
 * Loading animation: clears to a fixed colour and draws a squashing, bouncing egg over a second
 * egg image with the loading logo above. render advances a small gravity simulation from
 * wall-clock time and sleeps to keep frames near 16 ms. load must run before render, pause or
 * unload, since those use the batch and textures it creates.
 */
package com.android.birdjump;

import android.opengl.GLES20;
import android.os.SystemClock;

import com.idoodle.mobile.Engine;
import com.idoodle.mobile.app.LoadingView;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.math.Vector2;

public final class LoadingScreen implements LoadingView {
    private float screenWidth = 480;
    private float screenHeight = 800;
    private float bgRed = 177f / 255.0f;
    private float bgGreen = 217f / 255.0f;
    private float bgBlue = 55f / 255.0f;
    private Texture loadingLogo;
    private Texture eggSprite;
    private Texture eggTwoSprite;
    private SpriteBatch renderer;
    private long lastTick = 0;
    /**
     * Gravity adds +8 per unit of time to a velocity that restarts at -50, so speed drops toward
     * zero and then grows the other way until the cap at screenHeight/2 - 30 resets it.
     */
    private Vector2 gravity = new Vector2(0, 8f);
    private Vector2 velocity = new Vector2();
    private Vector2 position = new Vector2();

    @Override
    public final void load() {
        if (renderer == null) {
            renderer = new SpriteBatch((byte) 0);
            renderer.getProjectionMatrix().setToOrtho(screenWidth, screenHeight);
        }
        if (loadingLogo == null) {
            loadingLogo = ResourceManager.getInstance().getTexture("loading_a.png");
        }
        if (eggSprite == null) {
            eggSprite = ResourceManager.getInstance().getTexture("loading_egg.png");
        }
        if (eggTwoSprite == null) {
            eggTwoSprite = ResourceManager.getInstance().getTexture("loading_egg_two.png");
        }
    }

    @Override
    public final void reset(int atY) {
        // atY / 2 is integer division: atY 801 gives 400 - 30 = 370.
        position.y = atY / 2 - 30;
        velocity.y = -50;
    }

    @Override
    public final void pause() {
        loadingLogo.invalidate();
        eggSprite.invalidate();
        eggTwoSprite.invalidate();
    }

    @Override
    public final void render() {
        Engine.graphics.gl.glClearColor(bgRed, bgGreen, bgBlue, 1);
        Engine.graphics.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        long tick = SystemClock.uptimeMillis();
        long delay = tick - lastTick;
        // The simulation steps only once more than 12 ms have passed; shorter gaps redraw the
        // previous state.
        if (delay > 12) {
            lastTick = tick;
            // A long stall is clamped to 40 ms, so one step moves the egg by at most a 0.4 time
            // unit.
            if (delay > 40) {
                delay = 40;
            }
            // Time is in tenths of a second: 25 ms gives delta 0.25 and adds 2 to velocity.y.
            float delta = 1.f * delay / 100;
            velocity.add(gravity.x * delta, gravity.y * delta);
            position.add(velocity.x * delta,
                    velocity.y * delta);
            // Reaching the cap is the bounce: position is pinned and velocity restarts at -50.
            if (position.y > screenHeight / 2 - 30) {
                position.y = screenHeight / 2 - 30;
                velocity.y = -50;
            }
            // After a step, delay becomes the time the step took, so the sleep below fills the
            // rest of 16 ms.
            delay = SystemClock.uptimeMillis() - tick;
        }
        // Sleeps the remainder of a 16 ms frame, or 1 ms when the frame already took that long.
        if (delay < 16) {
            try {
                Thread.sleep(16 - delay);
            } catch (Exception e) {
            }
        } else {
            try {
                Thread.sleep(1);
            } catch (Exception e) {
            }
        }
        renderer.begin();
        renderer.draw(eggTwoSprite, (screenWidth - eggTwoSprite.getWidth()) / 2,
                screenHeight / 2 - 40);
        // The egg widens with speed: at velocity.y -50, scale is about 3.33 and width gains about
        // 11.1 px, while centring uses the widened size.
        float scale = Math.abs(velocity.y) / 15;
        float scaledWidth = eggSprite.getWidth() + scale * scale;
        renderer.draw(eggSprite, (screenWidth - scaledWidth) / 2,
                position.y, scaledWidth, eggSprite.getHeight());
        renderer.draw(loadingLogo, (screenWidth - loadingLogo.getWidth()) / 2,
                screenHeight / 2);
        renderer.end();
    }

    @Override
    public final void unload() {
        loadingLogo.dispose();
        eggSprite.dispose();
        eggTwoSprite.dispose();
    }
}
