/*
 * Plays whole games in the launched activity by feeding the panel touches, Back keys and
 * accelerometer events and stepping frames by hand. Each test then reads the panel's private
 * fields, the music player or the intents the activity started. Most tests begin with
 * startQuietGame, whose zeroed Random stops dives and alien shots, and then stage events:
 * shootShip plants a shot over the ship, and loseLastLife and shootDownAlienFive build on it.
 * Asserted frame counts are exact, so they fix how long each freeze and countdown lasts.
 */
package com.valrovo.shootinganddefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest extends GameTest {
    /**
     * quiet() needs the panel that launch() builds, and start() waits out the menu freeze before
     * tapping START.
     */
    private void startQuietGame() throws Exception {
        launch();
        quiet();
        start();
    }

    private int lives() throws Exception {
        return get(panel, "lives");
    }

    private boolean gameOver() throws Exception {
        return get(panel, "gameOver");
    }

    private boolean musicPlaying() {
        return activity.mp.isPlaying();
    }

    /** Leaves one life, lets a shot land on the ship and waits out the freeze. */
    private void loseLastLife() throws Exception {
        set(panel, "lives", 1);
        // A hit freezes play for over 20 frames before the life goes, so up to 30 frames are
        // allowed.
        shootShip();
        for (int i = 0; i < 30 && !gameOver(); i++)
            frames(1);
        assertTrue("losing the last life ends the game", gameOver());
    }

    /** Holds the formation still, puts the ship under alien 5 and fires until it dies. */
    private void shootDownAlienFive() throws Exception {
        // With every xSpeed at 0 the formation holds still, keeping alien 5 above a ship at left
        // 255.
        for (int i = 0; i < 30; i++)
            set(alien(i), "xSpeed", 0);
        shipRect().left = 255;
        frames(1);
        int score = get(panel, "score");
        // Both barrels fire, and each hit scores 30, so two hits give +60.
        tap(400, 740);
        tap(400, 740);
        for (int i = 0; i < 20 && (int) get(alien(5), "hits") < 2; i++)
            frames(1);
        assertEquals("both barrels hit, and each hit scores", 2, (int) get(alien(5), "hits"));
        assertEquals(score + 60, (int) get(panel, "score"));
        assertTrue(get(alien(5), "live"));
        // Eight frames cool the left barrel, as in the fire test, so this third shot kills: +90 in
        // all.
        frames(8);
        tap(400, 740);
        for (int i = 0; i < 20 && (boolean) get(alien(5), "live"); i++)
            frames(1);
        assertFalse("the third hit kills it", get(alien(5), "live"));
        assertEquals(score + 90, (int) get(panel, "score"));
    }

    /**
     * Default preferences give five lives, and a position of 0 shows the track starting from its
     * beginning.
     */
    @Test
    public void startBeginsAGameWithFiveLivesAndTheMusicFromTheStart() throws Exception {
        launch();
        start();
        assertFalse(gameOver());
        assertEquals(5, lives());
        assertEquals(2, (int) get(panel, "musicState"));
        assertTrue(musicPlaying());
        assertEquals(0, activity.mp.getCurrentPosition());
    }

    @Test
    public void buttonsSteerTheShipAndFireAlternatesBarrelsAndRepeatsWhileHeld() throws Exception {
        startQuietGame();
        Rect ship = shipRect();
        // The buttons move the ship 5 px a tick: four frames of two ticks take it left from 170 to
        // 130, then two frames take it right to 150.
        touch(MotionEvent.ACTION_DOWN, 60, 740);
        frames(4);
        assertEquals(130, ship.left);
        touch(MotionEvent.ACTION_UP, 60, 740);
        touch(MotionEvent.ACTION_DOWN, 220, 740);
        frames(2);
        assertEquals(150, ship.left);
        touch(MotionEvent.ACTION_UP, 220, 740);

        Object[] shots = get(panel, "myShot");
        tap(400, 740);
        assertTrue("the left barrel is due first", get(shots[0], "live"));
        // The third tap fires nothing, because slot 2 is the left barrel's and that barrel is
        // still cooling.
        tap(400, 740);
        tap(400, 740);
        assertTrue(get(shots[1], "live"));
        assertEquals("the cooling left barrel stays due", 2, (int) get(panel, "nextBarrel"));
        frames(8);
        // The cooled left barrel fires shots[2] on the press; while it is held, the other barrel
        // fires shots[3] exactly 20 frames later.
        touch(MotionEvent.ACTION_DOWN, 400, 740);
        assertTrue(get(shots[2], "live"));
        assertFalse(get(shots[3], "live"));
        frames(19);
        assertFalse(get(shots[3], "live"));
        frames(1);
        assertTrue("held fire repeats from the other barrel", get(shots[3], "live"));
        touch(MotionEvent.ACTION_UP, 400, 740);
        // After slot 3 the next slot wraps to 0, so 0 here means no shot followed the release.
        frames(20);
        assertEquals("no shot after release", 0, (int) get(panel, "nextBarrel"));
    }

    @Test
    public void joystickFromThePreferencesSteersTheShip() throws Exception {
        // controls 1 selects the joystick: full left deflection moves 8 px a tick, 170 to 138 in
        // four ticks, and a move to x 200 steers 8 px a tick right.
        prefs().edit().putInt("controls", 1).commit();
        startQuietGame();
        touch(MotionEvent.ACTION_DOWN, 40, 740);
        frames(2);
        assertEquals("full left deflection moves 8 px a tick", 170 - 32, shipRect().left);
        touch(MotionEvent.ACTION_MOVE, 200, 740);
        frames(1);
        assertEquals(138 + 16, shipRect().left);
        // The ship stays at 154, so a released knob steers nothing.
        touch(MotionEvent.ACTION_UP, 200, 740);
        frames(1);
        assertEquals("the knob recentres on release", 154, shipRect().left);
    }

    @Test
    public void tiltFromThePreferencesSteersTheShip() throws Exception {
        // The shadow SensorManager gets an accelerometer before launch so the game has one to
        // listen to; controls 3 selects tilt.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        prefs().edit().putInt("controls", 3).commit();
        startQuietGame();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{2f, 0f, 9.8f}).setTimestamp(1).build());
        // An x reading of 2 steers 6 px a tick left, so four ticks take the ship from 170 to 146.
        frames(2);
        assertEquals(170 - 4 * 6, shipRect().left);
    }

    @Test
    public void killingAllAliensStartsTheNextWaveAfterItsPauseWithAnInterstitial() throws Exception {
        // Only alien 5 remains and the counter reads 29, so its death is the 30th kill.
        startQuietGame();
        for (int i = 0; i < 30; i++)
            if (i != 5) set(alien(i), "live", false);
        set(panel, "aliensKilled", 29);
        shootDownAlienFive();
        assertEquals(30, (int) get(panel, "aliensKilled"));
        // The next wave starts on exactly the 35th frame after the kill and revives alien 5. Its
        // interstitial stops the music, which returns only once the main looper runs its queued
        // work.
        frames(34);
        assertEquals("the wave pauses first", 1, (int) get(panel, "waveNum"));
        assertTrue(musicPlaying());
        frames(1);
        assertEquals(2, (int) get(panel, "waveNum"));
        assertEquals(0, (int) get(panel, "aliensKilled"));
        assertTrue(get(alien(5), "live"));
        assertFalse("the interstitial stopped the music", musicPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closing it during a game resumes the music", musicPlaying());
    }

    @Test
    public void passingTenThousandGivesOneExtraLife() throws Exception {
        // 9950 plus the 90 for alien 5 passes 10000 and gives a sixth life; passing 10130 later
        // adds none.
        startQuietGame();
        set(panel, "score", 9950);
        shootDownAlienFive();
        assertEquals(6, lives());
        set(alien(5), "live", true);
        set(alien(5), "hits", 0);
        shootDownAlienFive();
        assertEquals("only once a game", 6, lives());
    }

    @Test
    public void withoutExtraLivesAGameHasThreeAndALowScoreLeavesTheHiScore() throws Exception {
        // Without extraLives a game has three lives, and losing it without scoring leaves the
        // stored 9000, checked a frame after game over.
        prefs().edit().putBoolean("extraLives", false).putInt("hs", 9000).commit();
        startQuietGame();
        assertEquals(3, lives());
        loseLastLife();
        frames(1);
        assertEquals(9000, MyApp.hiScore);
    }

    @Test
    public void beingHitFreezesTheFormationThenTakesALifeAndTheLastEndsTheGame() throws Exception {
        startQuietGame();
        Rect formation = get(alien(0), "rect");
        shootShip();
        // The formation stops from the frame after the hit, and the life goes 22 to 26 frames
        // after it.
        frames(1);
        int frozenAt = formation.left;
        frames(20);
        assertEquals("the formation freezes", frozenAt, formation.left);
        assertEquals(5, lives());
        frames(5);
        assertEquals(4, lives());
        assertFalse(gameOver());

        set(panel, "score", 5000);
        loseLastLife();
        frames(1);
        assertEquals("the score becomes the hi-score", 5000, MyApp.hiScore);
        // Once the activity is paused, the hi-score is in the preferences.
        controller.pause();
        assertEquals(5000, prefs().getInt("hs", 0));
    }

    @Test
    public void pauseTogglesAndBackEndsTheGameWithoutTheInterstitial() throws Exception {
        startQuietGame();
        Rect formation = get(alien(0), "rect");
        // During a game, a tap at (400, 140) pauses it and freezes the formation; a second tap
        // resumes it.
        tap(400, 140);
        int pausedAt = formation.left;
        frames(5);
        assertEquals(pausedAt, formation.left);
        tap(400, 140);
        frames(1);
        assertNotEquals(pausedAt, formation.left);

        // Back during a game ends it without finishing the activity; music still playing 60 frames
        // later shows that no interstitial stopped it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(gameOver());
        assertFalse(activity.isFinishing());
        frames(60);
        assertTrue("no interstitial after Back", musicPlaying());
    }

    @Test
    public void menuTogglesTheMusicAndOpensTheFacebookPage() throws Exception {
        launch();
        frames(30);
        // On the menu, taps at (420, 700) toggle MyApp.musicOn and the player, going from on to
        // off first; a tap at (150, 700) opens a web page.
        tap(420, 700);
        assertFalse(MyApp.musicOn);
        tap(420, 700);
        assertTrue(MyApp.musicOn);
        assertTrue(musicPlaying());
        tap(420, 700);
        assertFalse(musicPlaying());

        tap(150, 700);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/examplegamestudio", page.getDataString());
    }

    @Test
    public void interstitialShowsAfterTheGameOverCountdownAndTheNextStartPlaysMusic() throws Exception {
        startQuietGame();
        loseLastLife();
        // The interstitial comes 46 to 55 frames after game over and stops the music; the next
        // START restarts it once the looper runs.
        frames(45);
        assertTrue(musicPlaying());
        frames(10);
        assertFalse("the interstitial stopped the music", musicPlaying());
        tap(240, 500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gameOver());
        assertTrue("the next START plays the music again", musicPlaying());
    }
}
