/*
 * Waits for the menu so the music has started, then checks Analytics' music player after Play's
 * pause step, which also drops window focus, and after resume, which gives it back.
 */
package com.android.birdjump.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.android.birdjump.Play;

/** Pausing the activity stops the music, regaining focus plays it on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LifecycleTest {
    @Test
    public void pauseStopsTheMusicAndFocusResumesIt() {
        Play.start();
        Play.run("wait 3000");
        assertTrue(Analytics.getInstance().music.isPlaying());
        Play.run("pause");
        assertFalse(Analytics.getInstance().music.isPlaying());
        Play.run("resume; wait 500");
        assertTrue(Analytics.getInstance().music.isPlaying());
        // With no teardown in this class, the test ends its own activity; the 1 ms wait lets run
        // destroy it.
        Play.activity().finish();
        Play.run("wait 1");
    }
}
