/*
 * Shows a finished run's result. showPickups takes a copy of the counts, and setCompleted chooses
 * the title. reset and update run a one-second count-up, and draw scales every count by the share
 * of that second that has passed. The goals are read from the Backdrop at draw time, so it must
 * still hold the level just played.
 */
package com.android.birdjump.core;

import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.text.FontFactory;
import com.idoodle.mobile.graphics.text.TextAlign;
import com.idoodle.mobile.graphics.text.TextLabel;

/**
 * The end panel of modes 0 and 1: the run's pickups counting up against the goals of the level
 * the Backdrop last showed, under a won or lost title.
 */
public final class MissionPanel {
    /** How long the numbers take to count up, in ms. */
    private static final long COUNT_TIME = 1000;
    /** Set once the count-up has ended; GameScreen then shows the ad once. */
    public boolean done;
    private boolean completed;
    private final int[] pickups = new int[5];
    private long elapsed;
    private final Texture panel;
    private final TextLabel label;

    public MissionPanel() {
        panel = ResourceManager.getInstance().getTexture("mission_panel.png");
        label = new TextLabel("", FontFactory.getInstance().createFont(28, true, "font/RAIDERZ.TTF"));
        label.setAlignment(TextAlign.CENTER);
        label.setWidth(480);
    }

    public final void reset() {
        done = false;
        elapsed = 0;
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** Copies the run's GameWorld.pickupCounts. */
    public final void showPickups(int[] counts) {
        // A copy, so the panel keeps the run's numbers even if the world's array changes; counts
        // needs at least five entries.
        System.arraycopy(counts, 0, pickups, 0, pickups.length);
    }

    public final void update(long delta) {
        elapsed += delta;
        if (elapsed >= COUNT_TIME) {
            // done stays true until reset; elapsed keeps growing, but draw caps the share at 1.
            done = true;
        }
    }

    /**
     * One row per pickup: the count reached so far of the count-up, then " / goal" where the
     * level sets one.
     */
    public final void draw(SpriteBatch batch) {
        batch.draw(panel, 0, 80, 480, 600);
        label.setText(completed ? "LEVEL CLEAR" : "LEVEL FAILED");
        label.draw(batch, 0, 160);
        int[] goal = Backdrop.getInstance().getGoals();
        float share = Math.min(1f, elapsed / (float) COUNT_TIME);
        for (int i = 0; i < pickups.length; i++) {
            // The cast truncates: 7 pickups at 500 ms show 3.
            String row = Backdrop.GOAL_NAMES[i] + " " + (int) (pickups[i] * share);
            // Mode 0 goal arrays hold only the height, so the length check leaves the other rows
            // without a goal.
            if (i < goal.length && goal[i] > 0) {
                row += " / " + goal[i];
            }
            label.setText(row);
            label.draw(batch, 0, 260 + i * 60);
        }
    }
}
