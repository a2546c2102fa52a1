/*
 * Each test starts a fresh activity through Play, waits 3000 ms for loading to reach the menu,
 * then taps the listed points and checks the current screen class, lines of the last frame's draw
 * log, and values stored in AppInitializer and Analytics. Waits of 1000 to 1500 ms after a tap let
 * a screen change finish before the check.
 */
package com.android.birdjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.android.birdjump.audio.Analytics;
import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.screen.AchievementScreen;
import com.android.birdjump.screen.GameScreen;
import com.android.birdjump.screen.HelpScreenA;
import com.android.birdjump.screen.HelpScreenB;
import com.android.birdjump.screen.HelpScreenC;
import com.android.birdjump.screen.LevelSelectScreen;
import com.android.birdjump.screen.MenuScreen;
import com.android.birdjump.screen.ModeSelectScreen;
import com.android.birdjump.screen.StatsScreen;
import com.doodlemobile.gamecenter.DoodleMobile;

/**
 * The menus, help, score table, bird screen, stats and stored records, played on the 480x800
 * window. Menu taps: play 340,530; bird screen 60,460; score table 60,535; stats 60,610; info
 * 360,730. Back buttons sit at 40,40.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ScreensTest {
    @After
    public void end() {
        // Only an activity the test did not end itself is finished here; the 1 ms wait lets run
        // notice isFinishing and destroy it, so the next test's start finds none alive.
        if (!Play.finished()) {
            Play.activity().finish();
            Play.run("wait 1");
        }
    }

    /**
     * True when any line of the last frame's log begins with the prefix.
     */
    private static boolean drew(String start) {
        return Play.log().stream().anyMatch(l -> l.startsWith(start));
    }

    private static void on(Class<?> screen) {
        // Exact class equality, so a subclass of the expected screen would fail.
        assertEquals(screen, Play.screen().getClass());
    }

    @Test
    public void menuLeadsToEachScreenAndBackEndsTheAppOnlyThere() {
        Play.start();
        Play.run("wait 3000; tap 340 530; wait 1500");
        on(LevelSelectScreen.class);
        Play.run("key back; wait 1500");
        on(MenuScreen.class);
        Play.run("tap 60 460; wait 1500");
        on(ModeSelectScreen.class);
        Play.run("key back; wait 1500; tap 60 535; wait 1500");
        on(AchievementScreen.class);
        Play.run("key back; wait 1500; tap 60 610; wait 1500");
        on(StatsScreen.class);
        Play.run("key back; wait 1500");
        on(MenuScreen.class);
        // Emptied so only the calls made by the info tap are checked.
        DoodleMobile.calls.clear();
        Play.run("tap 360 730; wait 500");
        assertTrue(DoodleMobile.calls.contains("DoodleMobile.openInfo"));
        assertFalse(Play.finished());
        // Back on the menu is the one back press that ends the app, which run records as finished.
        Play.run("key back");
        assertTrue(Play.finished());
    }

    @Test
    public void lockedPageDisablesTheStartPlate() {
        Play.start();
        // With progress 0 the second page, reached by 420,350, is locked.
        Play.run("wait 3000; tap 340 530; wait 1500; tap 420 350; wait 1000");
        assertTrue(drew("region mode_resource.png[433,234,67,70]")); // the lock
        // The start plate does nothing on a locked page, so the level select stays current.
        Play.run("tap 240 560; wait 1000");
        on(LevelSelectScreen.class);
        // 450,55 turns the music off, as asserted next, and 50,350 returns to the first page,
        // where level 1-1 is drawn and starts.
        Play.run("tap 450 55; wait 200; tap 50 350; wait 1000");
        assertFalse(Analytics.getInstance().isMusicEnabled());
        assertTrue(drew("text \"1-1\""));
        // With the tutorial flag unset, starting a level opens the first help screen.
        Play.run("tap 240 560; wait 1500");
        on(HelpScreenA.class);
    }

    @Test
    public void firstStartRunsTheHelpOnce() {
        Play.start();
        Play.run("wait 3000; tap 340 530; wait 1500; tap 240 560; wait 1500");
        on(HelpScreenA.class);
        Play.run("tap 240 400; wait 1000");
        on(HelpScreenB.class);
        Play.run("tap 240 400; wait 1000");
        on(HelpScreenC.class);
        // The flag is set only by leaving the last help page.
        assertFalse(AppInitializer.isTutorialDone());
        Play.run("tap 240 400; wait 1000");
        on(GameScreen.class);
        assertTrue(AppInitializer.isTutorialDone());
        // The restarted activity keeps the stored flag, so the same taps go straight into the
        // game.
        Play.restart();
        Play.run("wait 3000; tap 340 530; wait 1500; tap 240 560; wait 1500");
        on(GameScreen.class);
    }

    @Test
    public void scoreTableShowsDatedRowsAndResets() {
        Play.start();
        // The table lists scores highest first, each with a yyyy-mm-dd date and the score after
        // four spaces.
        AppInitializer.submitScore(120);
        AppInitializer.submitScore(300);
        Play.run("wait 3000; tap 60 535; wait 1500");
        on(AchievementScreen.class);
        assertTrue(Play.log().stream().anyMatch(l -> l.matches("text \"  1\\. \\d{4}-\\d\\d-\\d\\d    300\" .*")));
        assertTrue(Play.log().stream().anyMatch(l -> l.startsWith("text \"  2. ") && l.contains("    120\"")));
        // 240,658 resets the table; an empty row shows dashes and 0.
        Play.run("tap 240 658; wait 500");
        assertTrue(drew("text \"  1. ----------    0\""));
        Play.run("tap 40 40; wait 1500");
        on(MenuScreen.class);
    }

    @Test
    public void pickedSceneIsKeptAndDrawnInTheGame() {
        Play.start();
        AppInitializer.markTutorialDone();
        // Two taps on 240,700, 100 ms apart, step the scene twice from the first to scene c, index
        // 2.
        Play.run("wait 3000; tap 60 460; wait 1500; tap 240 700; wait 100; tap 240 700; wait 500");
        assertTrue(drew("texture scene_c/background_top.png"));
        Play.run("tap 40 40; wait 1500");
        on(MenuScreen.class);
        assertEquals(2, AppInitializer.getScene());
        Play.run("tap 340 530; wait 1500; tap 240 560; wait 1500");
        on(GameScreen.class);
        assertTrue(drew("texture scene_c/background_"));
    }

    @Test
    public void statsShowTheStoredRecords() {
        Play.start();
        // Normal progress 10 is clamped to 9 and shown as 1-10, hard 3 as 2-4, so the shown level
        // is the stored progress plus one; mode 3 stays locked below hard progress 19.
        AppInitializer.setNormalProgress(10);
        AppInitializer.setHardProgress(3);
        AppInitializer.submitScore(500);
        Play.run("wait 3000; tap 60 610; wait 1500");
        on(StatsScreen.class);
        assertTrue(drew("text \"BEST SCORE   500\""));
        assertTrue(drew("text \"MODE 1   LEVEL 1-10\""));
        assertTrue(drew("text \"MODE 2   LEVEL 2-4\""));
        assertTrue(drew("text \"MODE 3   LOCKED\""));
        Play.run("tap 40 40; wait 1500");
        on(MenuScreen.class);
    }

    @Test
    public void recordsSurviveARestart() {
        Play.start();
        // Bird screen: sound off, scene b; then one score, progress and the tutorial flag.
        Play.run("wait 3000; tap 60 460; wait 1500; tap 400 55; tap 240 700; wait 100; key back; wait 1500");
        AppInitializer.submitScore(42);
        AppInitializer.setNormalProgress(4);
        AppInitializer.markTutorialDone();
        Play.restart();
        // Everything asserted below is read from storage by the restarted activity.
        Play.run("wait 3000");
        assertFalse(Analytics.getInstance().isSoundEnabled());
        assertTrue(Analytics.getInstance().isMusicEnabled());
        assertEquals(1, AppInitializer.getScene());
        assertEquals(42, AppInitializer.getBestScore(0));
        assertEquals(4, AppInitializer.getNormalProgress());
        assertTrue(AppInitializer.isTutorialDone());
    }
}
