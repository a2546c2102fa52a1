/*
 * Checks right after start that the first frame drew the loading texture, then after 3000 ms that
 * MenuScreen is current, drew its background at 0,0 and drew four regions of menu_button.png,
 * named here by their x, y, width and height in that image.
 */
package com.android.birdjump;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.android.birdjump.screen.MenuScreen;

/** Start: the first frame shows the loading screen, then the menu runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class StartTest {
    @Test
    public void loadingThenMenu() {
        Play.start();
        assertTrue(Play.log().stream().anyMatch(l -> l.startsWith("texture loading_a.png ")));
        Play.run("wait 3000");
        assertTrue(Play.screen() instanceof MenuScreen);
        List<String> log = Play.log();
        assertTrue(log.contains("texture menu_background.png 0 0"));
        // The region string is the assertion message, so a failure names the missing button.
        for (String button : new String[]{"[346,63,155,158]", "[0,63,177,63]", "[247,0,178,63]", "[0,0,247,63]"})
            assertTrue(button, log.stream().anyMatch(l -> l.startsWith("region menu_button.png" + button)));
    }
}
