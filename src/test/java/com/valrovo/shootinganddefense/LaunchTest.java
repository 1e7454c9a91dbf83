/*
 * Launches the game through the manifest's launcher entry and checks the state at start-up: the
 * stored hi-score loaded into MyApp and shown as text, the game-over menu, and the running game
 * loop.
 */
package com.valrovo.shootinganddefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameTest {
    @Test
    public void launchesOnTheGameOverMenuWithTheStoredHiScore() throws Exception {
        prefs().edit().putInt("hs", 2500).commit();
        launch();
        assertEquals(2500, MyApp.hiScore);
        assertEquals("2500", get(panel, "hiScoreString"));
        assertTrue(get(panel, "gameOver"));
        frames(30);
        assertTrue("the menu takes taps once its freeze is over", (int) get(panel, "pauseInvaders") < 0);
    }

    @Test
    public void versionsWithoutAdsRunTheGameToo() throws Exception {
        // MyApp.platformVersion is static, so the finally block puts it back to 0 for the tests
        // that follow.
        MyApp.platformVersion = 1;
        try {
            launch();
            assertTrue("resume starts the game loop", (boolean) get(panel, "running"));
        } finally {
            MyApp.platformVersion = 0;
        }
    }
}
