/*
 * Turns the goal table into text lines for one level. show picks the mode and level and builds the
 * lines once, and draw only paints them. getGoals and isCleared read the same goals array for the
 * end panel and the win check. The mode and level set by show stay in effect until the next show,
 * so MissionPanel sees the goals of the brief last shown.
 */
package com.android.birdjump.core;

import com.android.birdjump.screen.GameWorld;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.text.FontFactory;
import com.idoodle.mobile.graphics.text.TextAlign;
import com.idoodle.mobile.graphics.text.TextLabel;

/**
 * The mission table and the level brief that GameScreen draws on its start panel.
 */
public final class Backdrop {
    /** What each goal counts, in the order of GameWorld.pickupCounts. */
    static final String[] GOAL_NAMES = { "HEIGHT", "TRAPS", "STOMPS", "PETS", "PLATFORMS" };

    /**
     * goals[mode][level] holds one goal per GameWorld.pickupCounts index; 0 means none. Mode 0
     * only has [0], the height target in progress units (about 80 per jump). Heights come first
     * because the later pickups appear only higher up: pets and platforms early, stomps once rows
     * of enemies appear (about 1400), traps in the pattern zone (about 3600).
     */
    public static final int[][][] goals = {
            {
                    { 300 }, { 500 }, { 700 }, { 900 }, { 1200 },
                    { 1500 }, { 1800 }, { 2200 }, { 2600 }, { 3000 },
            },
            {
                    { 400, 0, 0, 0, 1 }, { 600, 0, 0, 0, 2 }, { 800, 0, 0, 1, 2 },
                    { 1000, 0, 0, 1, 3 }, { 1500, 0, 1, 0, 3 }, { 1700, 0, 1, 1, 4 },
                    { 2000, 0, 2, 1, 4 }, { 2300, 0, 2, 1, 5 }, { 2600, 0, 3, 2, 5 },
                    { 3000, 0, 3, 2, 6 }, { 4000, 1, 3, 2, 6 }, { 4300, 1, 4, 2, 7 },
                    { 4600, 1, 4, 3, 7 }, { 5000, 2, 5, 3, 8 }, { 5400, 2, 5, 3, 8 },
                    { 5800, 2, 6, 3, 9 }, { 6200, 3, 6, 4, 9 }, { 6600, 3, 7, 4, 10 },
                    { 7000, 3, 8, 4, 11 }, { 8000, 4, 10, 5, 12 },
            },
    };

    private static Backdrop instance;
    private final TextLabel label;
    private int mode;
    private int level;
    private String[] lines = new String[0];

    private Backdrop() {
        label = new TextLabel("", FontFactory.getInstance().createFont(28, true, "font/RAIDERZ.TTF"));
        label.setAlignment(TextAlign.CENTER);
        label.setWidth(480);
    }

    public static Backdrop getInstance() {
        if (instance == null) {
            instance = new Backdrop();
        }
        return instance;
    }

    /**
     * Sets the brief for a level: its name and each goal in modes 0 and 1, the best score to beat
     * in mode 2, whose level index is not used.
     */
    public final void show(int mode, int level) {
        this.mode = mode;
        this.level = level;
        int[] goal = getGoals();
        if (goal == null) {
            lines = new String[] { "ENDLESS", "BEST " + AppInitializer.getBestScore(0) };
            return;
        }
        // Starts at 1 for the title line, then adds one per goal above 0; e.g. mode 1 level 2,
        // {800, 0, 0, 1, 2}, gives 4 lines: LEVEL 2-3, HEIGHT 800, PETS 1, PLATFORMS 2.
        int count = 1;
        for (int g : goal) {
            if (g > 0) {
                count++;
            }
        }
        lines = new String[count];
        lines[0] = "LEVEL " + (mode + 1) + "-" + (level + 1);
        // Reused as the index of the next free line.
        count = 1;
        for (int i = 0; i < goal.length; i++) {
            if (goal[i] > 0) {
                lines[count++] = GOAL_NAMES[i] + " " + goal[i];
            }
        }
    }

    /** The goals of the level last shown, or null in mode 2. */
    final int[] getGoals() {
        // level must fall within the mode's list: 10 levels for mode 0, 20 for mode 1.
        return mode == 2 ? null : goals[mode][level];
    }

    /** Draws the brief inside mission_panel.png (0,80 480x600), one line every 60. */
    public final void draw(SpriteBatch batch) {
        for (int i = 0; i < lines.length; i++) {
            label.setText(lines[i]);
            // Lines sit 60 apart from y 220, centred across the 480-wide label; four lines end at
            // y 400.
            label.draw(batch, 0, 220 + i * 60);
        }
    }

    /** The goals do not change during a run, so there is nothing to advance per tick. */
    public static void update() {
    }

    /** True once the run has met every goal of mode 1's level stage. */
    public static boolean isCleared(GameWorld world, int stage) {
        // A goal of 0 is met by any count of zero or more. goal.length is 5 here, so pickupCounts
        // needs at least five entries; e.g. stage 0, {400, 0, 0, 0, 1}, needs height 400 and one
        // platform.
        int[] goal = goals[1][stage];
        for (int i = 0; i < goal.length; i++) {
            if (world.pickupCounts[i] < goal[i]) {
                return false;
            }
        }
        return true;
    }

    public static void release() {
        // The next getInstance builds a new label and starts with an empty brief.
        instance = null;
    }
}
