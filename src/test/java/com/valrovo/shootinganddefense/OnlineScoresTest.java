package com.valrovo.shootinganddefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineScoresTest extends GameTest {
    @Test
    public void onlineButtonSignsInThenSubmitsTheHiScoreAndOpensTheLeaderboard() throws Exception {
        prefs().edit().putInt("hs", 3100).commit();
        launch();
        frames(30);
        Bitmap frame = get(panel, "frame1");
        assertTrue("the sign-in picture is drawn", isBlue(frame.getPixel(100, 180)));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("no sign-in before the user asks", null, shadow.getNextStartedActivityForResult());

        tap(100, 205);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(activity.RC_SIGN_IN, signIn.requestCode);
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());

        frames(1);
        assertTrue("the scores picture replaces it", Color.green(frame.getPixel(100, 180)) > Color.blue(frame.getPixel(100, 180)));
        tap(100, 205);
        assertEquals(Long.valueOf(3100), Games.Leaderboards.bestScores.get(activity.myLeaderboardId));
        Intent board = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARD, board.getAction());
        assertEquals(activity.myLeaderboardId, board.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    private static boolean isBlue(int colour) {
        return Color.blue(colour) > 150 && Color.red(colour) < 100;
    }
}
