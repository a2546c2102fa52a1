/*
 * Each test goes through game, which starts Play, marks the tutorial done so the help never shows,
 * sets both progress values to choose which level pages are open, and reflects GameScreen's
 * private gameWorld out. Tests then tap, tilt, or set the bird's position, the progress or pickup
 * counts directly, wait for the game's own update to react, and check the world's flags, the draw
 * log and what AppInitializer stored. 3000 ms waits leave time for the end-of-run display.
 */
package com.android.birdjump.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.android.birdjump.Play;
import com.android.birdjump.audio.Analytics;
import com.android.birdjump.core.AppInitializer;

/**
 * A run, the pause menu and the end of a run on the 480x800 window: menu play 340,530; level
 * select start plate 240,560, next page 420,350, previous page 50,350. In the game the first tap
 * starts, the second closes the help. Where a run's outcome would take long or luck to reach, the
 * world is moved there through its public fields and the game takes it from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameScreenTest {
    @After
    public void end() {
        // Same teardown as in ScreensTest: only an activity still alive is finished, and the 1 ms
        // wait lets run destroy it.
        if (!Play.finished()) {
            Play.activity().finish();
            Play.run("wait 1");
        }
    }

    /** Opens the level select, runs the page taps, starts the game and returns its world. */
    private static GameWorld game(int normalProgress, int hardProgress, String pages) throws Exception {
        Play.start();
        AppInitializer.markTutorialDone();
        AppInitializer.setNormalProgress(normalProgress);
        AppInitializer.setHardProgress(hardProgress);
        // pages is pasted in before the start tap, so it must end with "; " when not empty.
        Play.run("wait 3000; tap 340 530; wait 1500; " + pages + "tap 240 560; wait 1500");
        Field f = GameScreen.class.getDeclaredField("gameWorld");
        f.setAccessible(true);
        return (GameWorld) f.get(Play.screen());
    }

    private static boolean drew(String start) {
        return Play.log().stream().anyMatch(l -> l.startsWith(start));
    }

    @Test
    public void aRunClimbsUnderTheCounterAndFallingOutEntersTheScore() throws Exception {
        GameWorld w = game(0, 0, "");
        assertTrue(drew("text \"LEVEL 1-1\""));
        assertTrue(drew("text \"HEIGHT 300\""));
        // tilt 0.5 yields a horizontal bird velocity of 10, asserted next.
        Play.run("tap 240 400; wait 100; tap 240 400; tilt 0.5; wait 100");
        assertEquals(10f, w.bird.velocity.x, 0.01f);
        // The bird drops onto the opening row, which is always laid, and bounces off it.
        for (int i = 0; i < 60 && w.bird.velocity.y >= 0; i++) {
            Play.run("wait 16");
        }
        // A negative velocity.y means the bird is moving up in the y-down world.
        assertTrue(w.bird.velocity.y < 0);
        // Higher up, the camera follows the bird and the counter shows the height.
        w.bird.position.y = 100;
        Play.run("wait 100");
        // The camera settles about 100 below the bird's y, within 30.
        assertEquals(w.bird.position.y + 100, w.cameraY, 30);
        assertTrue(w.progress > 0);
        // The height counter is drawn at 20,5 with the current progress.
        assertTrue(drew("text \"" + w.progress + "\" 20 5"));
        assertTrue(drew("texture drawable/bird_angry_a "));
        // 500 below the camera is out of view, which ends the run as failed and enters its
        // progress as the best score.
        w.bird.position.y = w.cameraY + 500;
        Play.run("wait 3000");
        assertTrue(w.finished);
        assertTrue(drew("text \"LEVEL FAILED\""));
        // The end panel shows the height reached over the level's target of 300.
        assertTrue(drew("text \"HEIGHT " + w.progress + " / 300\""));
        assertEquals(w.progress, AppInitializer.getBestScore(0));
    }

    @Test
    public void pauseStopsTheWorldAndOffersResumeSwitchesAndMenu() throws Exception {
        GameWorld w = game(0, 0, "");
        // 450,30 is the pause button; the region checked below is the pause panel.
        Play.run("tap 240 400; wait 100; tap 240 400; wait 300; tap 450 30; wait 300");
        assertTrue(drew("region pause_resource.png[139,0,114,111]"));
        float y = w.bird.position.y;
        boolean sound = Analytics.getInstance().isSoundEnabled();
        // 380,565 toggles sound while the world stays frozen, so the bird has not moved.
        Play.run("tap 380 565; wait 300");
        assertEquals(!sound, Analytics.getInstance().isSoundEnabled());
        assertEquals(y, w.bird.position.y, 0);
        // 230,360 resumes, and the bird moves again.
        Play.run("tap 230 360; wait 300");
        assertNotEquals(y, w.bird.position.y, 0);
        assertFalse(drew("region pause_resource.png[139,0,114,111]"));
        // Back during play opens the pause menu, and back on it closes the menu again.
        Play.run("key back; wait 300");
        assertTrue(drew("region pause_resource.png[139,0,114,111]"));
        Play.run("key back; wait 300");
        assertFalse(drew("region pause_resource.png[139,0,114,111]"));
        // Pausing the activity pauses the game at once, and it comes back on the pause menu.
        Play.run("pause");
        Field state = GameScreen.class.getDeclaredField("state");
        state.setAccessible(true);
        // A reflected value of 2 is the pause state.
        assertEquals(2, state.getInt(Play.screen())); // STATE_PAUSE
        Play.run("resume; wait 300");
        assertTrue(drew("region pause_resource.png[139,0,114,111]"));
        Play.run("key back; wait 300");
        // Pause, then 140,560 leaves for the menu.
        Play.run("tap 450 30; wait 300; tap 140 560; wait 1500");
        assertEquals(MenuScreen.class, Play.screen().getClass());
    }

    @Test
    public void aWonLevelStoresProgressAndOffersTheNextOne() throws Exception {
        GameWorld w = game(0, 0, "");
        Play.run("tap 240 400; wait 100; tap 240 400; wait 100");
        w.progress = 300; // the height target: the goal line is laid above the last row
        Play.run("wait 50");
        // The bird is put 150 above the goal line, in the y-down world.
        w.bird.position.y = w.goal.position.y - 150;
        Play.run("wait 3000");
        assertTrue(w.completed);
        assertTrue(drew("text \"LEVEL CLEAR\""));
        // Winning the first level stores normal progress 1.
        assertEquals(1, AppInitializer.getNormalProgress());
        // 350,700 goes on to the next level, with its higher target of 500.
        Play.run("tap 350 700; wait 1500");
        assertTrue(drew("text \"LEVEL 1-2\""));
        assertTrue(drew("text \"HEIGHT 500\""));
    }

    @Test
    public void aModeOneLevelIsClearedByItsMission() throws Exception {
        // Normal progress 10, clamped to 9, opens the next page, where hard progress 0 offers
        // level 2-1 with a one-platform mission.
        GameWorld w = game(10, 0, "tap 420 350; wait 1000; ");
        assertTrue(drew("text \"PLATFORMS 1\""));
        Play.run("tap 240 400; wait 100; tap 240 400; wait 100");
        // A large count at index 0 alone does not finish the run.
        w.pickupCounts[0] = 400;
        Play.run("wait 100");
        assertFalse(w.finished);
        // One pickup at index 4 fulfils the mission.
        w.pickupCounts[4] = 1;
        Play.run("wait 3000");
        assertTrue(w.completed);
        assertTrue(drew("text \"PLATFORMS 1 / 1\""));
        assertEquals(1, AppInitializer.getHardProgress());
        // Retry reloads the level just played even though hard progress is now 1.
        Play.run("tap 230 700; wait 1500"); // retry
        assertTrue(drew("text \"LEVEL 2-1\""));
    }

    @Test
    public void modeTwoPassesTheBestWithABurstAndEndsOnTheGameOverButtons() throws Exception {
        // Hard progress 20, clamped to 19, opens the endless mode, which the previous-page tap
        // reaches.
        GameWorld w = game(10, 20, "tap 50 350; wait 1000; ");
        assertTrue(drew("text \"ENDLESS\""));
        Play.run("tap 240 400; wait 100; tap 240 400; wait 100");
        w.bird.position.y = 100; // the camera follows it past the best score, 0
        Play.run("wait 500");
        // Passing the stored best shows the new-record banner.
        assertTrue(drew("region new_record.png[0,0,397,120]"));
        // After 2000 ms more and a tap, the banner is gone.
        Play.run("wait 2000; tap 240 400; wait 100");
        assertFalse(drew("region new_record.png[0,0,397,120]"));
        w.bird.position.y = w.cameraY + 500;
        Play.run("wait 500");
        // Endless mode ends on the game-over image instead of a level panel, and the run's
        // progress becomes the best score.
        assertTrue(drew("texture gameover.png"));
        assertEquals(w.progress, AppInitializer.getBestScore(0));
        // 167,597 retries and 313,597 returns to the menu.
        Play.run("tap 167 597; wait 1500"); // retry
        assertTrue(drew("text \"ENDLESS\""));
        Play.run("tap 240 400; wait 100");
        w.bird.position.y = w.cameraY + 500;
        Play.run("wait 500; tap 313 597; wait 1500"); // menu
        assertEquals(MenuScreen.class, Play.screen().getClass());
    }
}
