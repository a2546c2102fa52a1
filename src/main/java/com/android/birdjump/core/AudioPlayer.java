/*
 * Shows one pickup popup at a time. play restarts its countdown for a kind, update runs the
 * countdown down and copies the run's count from the world, and draw places the icon and count by
 * the time left. Callers drive update and draw each frame, and isActive reports whether the
 * countdown is still running.
 */
package com.android.birdjump.core;

import com.android.birdjump.screen.GameWorld;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.text.FontFactory;
import com.idoodle.mobile.graphics.text.TextLabel;

/**
 * The in-game pickup popup: the picked kind's icon and the run's count of it, rising for a short
 * while under the counter. A new pickup replaces the one showing.
 */
public final class AudioPlayer {
    /** How long a popup shows, in ms. GameScreen holds the end panel back until it is over. */
    private static final long SHOW_TIME = 800;
    /** The icon of each kind, indexed by kind - 1 (the order of GameWorld.scoreCounts). */
    private static final int[] ICONS = { GameResources.PLATFORM, GameResources.PET,
            GameResources.TRAP, GameResources.PENDULUM, GameResources.SAW, GameResources.PILLAR };

    private static AudioPlayer instance;
    private final TextLabel label;
    private int kind;
    private int count;
    private long timeLeft;

    private AudioPlayer() {
        label = new TextLabel("", FontFactory.getInstance().createFont(28, true, "font/RAIDERZ.TTF"));
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** kind: 1 platform, 2 pet, 3 trap, 4 pendulum, 5 saw, 6 pillar. */
    public final void play(int kind) {
        // kind must be 1 to 6, since ICONS and scoreCounts are read at kind - 1.
        this.kind = kind;
        timeLeft = SHOW_TIME;
    }

    public final boolean isActive() {
        return timeLeft > 0;
    }

    /** Runs the popup's time and reads the run's count of its kind. */
    public final void update(GameWorld world, long delta) {
        if (timeLeft > 0) {
            // timeLeft can end below zero; every check treats that as over.
            timeLeft -= delta;
            count = world.scoreCounts[kind - 1];
        }
    }

    /** Drawn in screen space, inside the caller's batch. */
    public final void draw(SpriteBatch batch) {
        if (timeLeft <= 0) {
            return;
        }
        // Moves up from y 160 with 800 ms left to y 120 at the end. The alpha stays 1 until 300 ms
        // remain, e.g. 0.5 at 150 ms.
        float y = 120 + timeLeft / 20f;
        batch.setColor(1, 1, 1, Math.min(1f, timeLeft / 300f));
        Texture icon = GameResources.get(ICONS[kind - 1]);
        batch.draw(icon, 180, y, 48, 48);
        label.setText("x" + count);
        label.draw(batch, 240, y + 10);
        // Resets the tint so later draws in the same batch are not faded.
        batch.setColor(1, 1, 1, 1);
    }

    public final void stop() {
        timeLeft = 0;
    }

    public static void release() {
        instance = null;
    }
}
