/*
 * Drives the online-scores button of the game-over menu against games-service classes that never
 * connect. Each connect fails with the sign-in screen as its resolution, and submitted scores land
 * in Games.Leaderboards.bestScores. The tests check the button's picture in the panel's frame1
 * bitmap, the sign-in and leaderboard intents started for a result, and when a failed connect
 * starts the sign-in.
 */
package com.valrovo.shootinganddefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineScoresTest extends GameTest {
    @Test
    public void onlineButtonSignsInThenSubmitsTheHiScoreAndOpensTheLeaderboard() throws Exception {
        prefs().edit().putInt("hs", 3100).commit();
        launch();
        frames(30);
        // The button is read from its pixel at (100, 180): blue before sign-in, and greener than
        // blue once the scores picture is drawn.
        Bitmap frame = get(panel, "frame1");
        assertTrue("the sign-in picture is drawn", isBlue(frame.getPixel(100, 180)));
        ShadowActivity shadow = shadowOf(activity);

        tap(100, 205);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(activity.RC_SIGN_IN, signIn.requestCode);
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());

        frames(1);
        assertTrue("the scores picture replaces it", Color.green(frame.getPixel(100, 180)) > Color.blue(frame.getPixel(100, 180)));
        tap(100, 205);
        // The second tap submits the hi-score of 3100 before opening the leaderboard for that id.
        assertEquals(Long.valueOf(3100), Games.Leaderboards.bestScores.get(activity.myLeaderboardId));
        Intent board = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARD, board.getAction());
        assertEquals(activity.myLeaderboardId, board.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void failedConnectsStartTheSignInOnlyAfterATap() throws Exception {
        launch();
        frames(30);
        ShadowActivity shadow = shadowOf(activity);
        // The connect made at launch also fails, yet it starts no sign-in; only a tap does, and a
        // full lifecycle restart asks for nothing more.
        assertNull("the automatic connect at start asks nothing", shadow.getNextStartedActivityForResult());
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
        // A failure with no resolution only shows this toast.
        assertEquals("Sorry, please try later.", ShadowToast.getTextOfLatestToast());

        tap(100, 205);
        assertEquals(activity.RC_SIGN_IN, shadow.getNextStartedActivityForResult().requestCode);
        controller.pause().stop().restart().start().resume();
        assertNull("a restart does not ask again", shadow.getNextStartedActivityForResult());
    }

    private static boolean isBlue(int colour) {
        return Color.blue(colour) > 150 && Color.red(colour) < 100;
    }
}
