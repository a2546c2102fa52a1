/*
 * Keeps the player's records in one preferences file opened by init, which must run before any
 * other method because every one reads prefs. Progress values only grow and double as unlock
 * flags. The score table is twenty numbered pairs of score and date keys, and a row exists exactly
 * when its date key does, so submitScore scans, shifts and writes the rows in a single editor.
 */
package com.android.birdjump.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The stored records, kept in SharedPreferences: level progress of modes 0 and 1, the top-20
 * score table with dates, the tutorial flag and the chosen scene.
 */
public final class AppInitializer {
    /** Last level index of mode 0 and of mode 1. */
    private static final int LAST_NORMAL = 9;
    private static final int LAST_HARD = 19;
    private static final int ROWS = 20;
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("records", Context.MODE_PRIVATE);
    }

    /**
     * The stored value can be one past the last level once a mode is finished; the getters clamp
     * it, so a finished mode replays its last level.
     */
    public static int getNormalProgress() {
        // E.g. after level 9 is won the stored value is 10: this returns 9, while
        // isSecondModeLocked sees 10 and opens mode 1.
        return Math.min(prefs.getInt("normal", 0), LAST_NORMAL);
    }

    public static int getHardProgress() {
        return Math.min(prefs.getInt("hard", 0), LAST_HARD);
    }

    /** Keeps the highest value, so replaying an early level does not lower the progress. */
    public static void setNormalProgress(int next) {
        if (next > prefs.getInt("normal", 0))
            prefs.edit().putInt("normal", next).apply();
    }

    public static void setHardProgress(int next) {
        if (next > prefs.getInt("hard", 0))
            prefs.edit().putInt("hard", next).apply();
    }

    /** Mode 1 opens once mode 0's last level is won, mode 2 once mode 1's is. */
    public static boolean isSecondModeLocked() {
        return prefs.getInt("normal", 0) <= LAST_NORMAL;
    }

    public static boolean isThirdModeLocked() {
        return prefs.getInt("hard", 0) <= LAST_HARD;
    }

    /**
     * Enters the score with today's date into the table, kept highest first. A score equal to a
     * row goes below it; one below all twenty rows is dropped.
     */
    public static void submitScore(int score) {
        int row = 0;
        // Walks past rows holding an equal or higher score and stops at the first empty row; e.g.
        // with scores 90, 80, 80, 50 a new 80 stops at row 3.
        while (row < ROWS && prefs.contains("date" + row) && prefs.getInt("score" + row, 0) >= score)
            row++;
        if (row == ROWS)
            return;
        SharedPreferences.Editor edit = prefs.edit();
        // Each row from row downward moves one lower, reading the stored values rather than the
        // pending edits, so no row is read after being overwritten; in a full table the old row 19
        // is lost.
        for (int i = ROWS - 1; i > row; i--) {
            if (prefs.contains("date" + (i - 1))) {
                edit.putInt("score" + i, prefs.getInt("score" + (i - 1), 0));
                edit.putString("date" + i, prefs.getString("date" + (i - 1), null));
            }
        }
        edit.putInt("score" + row, score);
        // Locale.US keeps the date digits and format the same on every device.
        edit.putString("date" + row, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        edit.apply();
    }

    /** Row idx as "date    score"; an empty row shows a dash line and 0. */
    public static String getScoreLine(int idx) {
        return prefs.getString("date" + idx, "----------") + "    " + prefs.getInt("score" + idx, 0);
    }

    /** The score in row idx of the table; row 0 is the best. */
    public static int getBestScore(int idx) {
        return prefs.getInt("score" + idx, 0);
    }

    public static void resetScores() {
        // Only the table is removed; progress, the tutorial flag and the scene stay.
        SharedPreferences.Editor edit = prefs.edit();
        for (int i = 0; i < ROWS; i++)
            edit.remove("score" + i).remove("date" + i);
        edit.apply();
    }

    public static boolean isTutorialDone() {
        return prefs.getBoolean("tutorial", false);
    }

    public static void markTutorialDone() {
        prefs.edit().putBoolean("tutorial", true).apply();
    }

    /** The scene (0..3) picked on the bird screen, whose backgrounds the game uses. */
    public static void saveScene(int scene) {
        prefs.edit().putInt("scene", scene).apply();
    }

    public static int getScene() {
        return prefs.getInt("scene", 0);
    }

    /** GameScreen clears this once per ended run; nothing in the game reads it back. */
    public static void setRecordState(int state) {
        prefs.edit().putInt("record", state).apply();
    }
}
