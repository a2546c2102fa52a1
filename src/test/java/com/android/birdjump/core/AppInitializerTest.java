/*
 * Calls AppInitializer's static score and progress methods directly, without an activity; init
 * binds it to the Robolectric application before each test, so each test starts from that
 * application's storage.
 */
package com.android.birdjump.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the score table and the level pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    @Before
    public void init() {
        AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scoresStayInOrderAndOnlyTheTopTwentyAreKept() {
        // 25 different scores in mixed order; the 20th best is 9, so 7 is dropped.
        for (int i = 1; i <= 25; i++)
            AppInitializer.submitScore(i * 10 % 37);
        AppInitializer.submitScore(7);
        assertEquals(9, AppInitializer.getBestScore(19));
        // 100 takes row 0 and pushes 9 out, so the former 19th best, 10, becomes row 19.
        AppInitializer.submitScore(100);
        int previous = Integer.MAX_VALUE;
        for (int row = 0; row < 20; row++) {
            int score = AppInitializer.getBestScore(row);
            assertTrue(score <= previous);
            // Each line ends with four spaces and the score, the same shape the score screen
            // draws.
            assertTrue(AppInitializer.getScoreLine(row).endsWith("    " + score));
            previous = score;
        }
        assertEquals(100, AppInitializer.getBestScore(0));
        assertEquals(10, AppInitializer.getBestScore(19));
        AppInitializer.resetScores();
        // After a reset a row reads dashes, four spaces and 0.
        assertEquals("----------    0", AppInitializer.getScoreLine(0));
        assertEquals(0, AppInitializer.getBestScore(0));
    }

    @Test
    public void progressKeepsItsHighestValueClampsAndUnlocks() {
        // Progress only rises: 2 after 4 keeps 4; normal is clamped to 9 and hard to 19.
        AppInitializer.setNormalProgress(4);
        AppInitializer.setNormalProgress(2);
        assertEquals(4, AppInitializer.getNormalProgress());
        assertTrue(AppInitializer.isSecondModeLocked());
        // The second mode is locked at normal progress 4 and open at the clamped 9; the third
        // opens at hard 19.
        AppInitializer.setNormalProgress(10);
        assertEquals(9, AppInitializer.getNormalProgress());
        assertFalse(AppInitializer.isSecondModeLocked());
        assertTrue(AppInitializer.isThirdModeLocked());
        AppInitializer.setHardProgress(20);
        assertEquals(19, AppInitializer.getHardProgress());
        assertFalse(AppInitializer.isThirdModeLocked());
    }
}
