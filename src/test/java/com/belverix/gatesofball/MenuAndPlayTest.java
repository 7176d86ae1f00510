package com.belverix.gatesofball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MenuAndPlayTest extends GameRun {

    @Test
    public void startLoadsTheGameAndAsksForSignInOnlyWhenSignedOut() {
        assertNotNull(game.button2Texture);
        assertNotNull(game.counterText);
        assertEquals(1920, game.enemyY[0], 0);
        assertEquals(0, game.enemyState[0] % 360, 0);
        // Peek leaves the sign-in request queued, so signIn can still take it and answer it.
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).peekNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        assertEquals(9001, signIn.requestCode);

        signIn();
        Games.getLeaderboardsClient(launcher, null).submitScore(string(R.string.leaderboard_high_scores), 70);
        // This second launcher finds the account kept in the Play Games store, so it must ask for
        // no sign-in and must load the leaderboard's 70 as its best; making its Device runs
        // create().
        AndroidLauncher again = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        new Device(again, 1080, 1920);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(70, again.savedData.getInteger("bestScore", 0));
    }

    @Test
    public void aTapOnAButtonWhileSignedOutStartsPlay() {
        // Takes the sign-in request off the queue, so the null check below sees only what the tap
        // started.
        shadowOf(launcher).getNextStartedActivity();
        tap(540, 1150);
        assertEquals(1, game.gameState);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void playFollowsTheTouchScoresRowsCollectsBonusesAndCostsBallsOnHits() {
        tap(540, 1600);
        assertEquals(1, game.gameState);
        device.touch(MotionEvent.ACTION_MOVE, 200, 1500);
        device.frames(1);
        assertEquals(200, game.ball.x, 0);
        // Screen y runs down and the game's y runs up: 1920 - 1500 = 420.
        assertEquals(420, game.ball.y, 0);

        game.enemyY[0] = -200;
        game.bonusColumn = 0;
        game.enemyY[game.bonusBallOn] = 420 - 720;
        // With row 0 moved out of the way and the bonus row placed below the ball, this frame must
        // score one row and add one ball.
        device.frames(1);
        assertEquals(1, game.score);
        assertEquals(1, game.scoringEnemy);
        assertEquals(2, game.ballCount);

        hit();
        assertEquals(1, game.ballCount);
        assertEquals(1, game.gameState);
        assertEquals(20, shadowOf((Vibrator) launcher.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // A further frame must not charge the same hit again.
        device.frames(1);
        assertEquals(1, game.ballCount);

        game.score++;
        hit();
        // With one ball left, the hit ends play in state 3.
        assertEquals(3, game.gameState);
    }

    @Test
    public void speedRisesUntilTheIncreaseLimitFallsBackThenResetsEachLevel() {
        tap(540, 1600);
        device.frames(1);
        float acceleration = game.accelerationOfEnemy;
        assertEquals(5 + acceleration, game.enemyVelocity, 1e-4);
        game.enemyVelocity = 6;
        game.score = 20;
        device.frames(1);
        // From a speed of 6 at score 20, one frame gives 6 - 2 × acceleration and counts 1 in
        // increase.
        assertEquals(6 - 2 * acceleration, game.enemyVelocity, 1e-4);
        assertEquals(1, game.increase);
        game.score = 21;
        device.frames(20);
        assertEquals(5, game.enemyVelocity, 0);
        assertEquals(2, game.increase);

        game.score = 30;
        device.frames(1);
        assertEquals(0, game.increase);
        assertEquals(80, game.levelLimit);
        assertEquals(62, game.increaseLimit, 0);
        assertEquals(acceleration * 1.1F, game.accelerationOfEnemy, 1e-6);
    }

    @Test
    public void aRowBelowTheScreenMovesUpBehindTheOthersWithANewGap() {
        tap(540, 1600);
        game.enemyY[3] = -1921;
        game.enemyState[3] = 1;
        device.frames(1);
        // Row 3, just past one screen height below, must move up by 10800 and get a gap that is a
        // multiple of 360.
        assertEquals(-1921 + 10800, game.enemyY[3], 0);
        assertEquals(0, game.enemyState[3] % 360, 0);
    }
}
