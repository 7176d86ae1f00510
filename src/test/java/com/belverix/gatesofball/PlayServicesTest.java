package com.belverix.gatesofball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PlayServicesTest extends GameRun {

    @Test
    public void aGoodSignInSetsThePopupsAndSyncsTheScoreOnTheNextFrame() {
        signIn();
        assertTrue(launcher.isSignedIn());
        GamesClient gamesClient = Games.getGamesClient(launcher, null);
        // Games hands out one client per activity, so this is the client the launcher configured
        // at sign-in.
        assertEquals(launcher.findViewById(android.R.id.content), gamesClient.getViewForPopups());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gamesClient.getGravityForPopups());
        assertEquals(1, MainGame.isDone);

        launcher.submitScore(90);
        // A frame drawn while isDone is 1 must clear it and take the leaderboard's 90 as the saved
        // best.
        device.frames(1);
        assertEquals(0, MainGame.isDone);
        assertEquals(90, game.savedData.getInteger("bestScore", 0));
    }

    @Test
    public void aSignInWithoutAnAccountShowsLoginFailed() {
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isSignedIn());
        assertEquals(0, MainGame.isDone);
    }

    @Test
    public void theLeaderboardButtonSubmitsTheSavedBestAndOpensTheLeaderboard() {
        signIn();
        game.savedData.putInteger("bestScore", 42).flush();
        // While signed in, the tap here is the leaderboard button: it submits the saved best and
        // opens the board, and the game stays on the menu.
        tap(540, 1150);
        assertEquals(42, GoogleSignIn.store().getLong(string(R.string.leaderboard_high_scores), 0));
        ShadowActivity.IntentForResult screen = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(string(R.string.leaderboard_high_scores), screen.intent.getStringExtra("leaderboardId"));
        assertEquals(9004, screen.requestCode);
        assertEquals(0, game.gameState);
    }

    @Test
    public void theAchievementsButtonOpensTheAchievements() {
        signIn();
        tap(918, 1760);
        ShadowActivity.IntentForResult screen = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen.intent.getAction());
        assertEquals(9003, screen.requestCode);
        assertEquals(0, game.gameState);
    }

    @Test
    public void scoreSyncKeepsTheHigherScoreOnBothSidesAndSkipsTheMergeWhenNothingLoads() {
        signIn();
        SharedPreferences service = GoogleSignIn.store();
        String leaderboard = string(R.string.leaderboard_high_scores);
        game.savedData.putInteger("bestScore", 50).flush();
        // Raises signIn's timeout of 50 to 300 so the wait can be measured. With no leaderboard
        // score kept, the load yields empty data, so setScore must wait out the timeout and change
        // neither score, yet still unlock the 30 achievement for the local 50.
        launcher.timeout = 300;
        long start = System.currentTimeMillis();
        launcher.setScore();
        assertTrue(System.currentTimeMillis() - start >= 300);
        assertFalse(service.contains(leaderboard));
        assertEquals(50, game.savedData.getInteger("bestScore", 0));
        assertTrue(service.getBoolean(string(R.string.achievement_30_gates_passed), false));

        service.edit().putLong(leaderboard, 90).commit();
        launcher.setScore();
        // A leaderboard 90 above the local 50 replaces the local best.
        assertEquals(90, game.savedData.getInteger("bestScore", 0));

        game.savedData.putInteger("bestScore", 120).flush();
        launcher.setScore();
        // A local 120 above the leaderboard's 90 is submitted, which unlocks 80 but not 180.
        assertEquals(120, service.getLong(leaderboard, 0));
        assertTrue(service.getBoolean(string(R.string.achievement_80_gates_passed), false));
        assertFalse(service.contains(string(R.string.achievement_180_gates_passed)));
    }

    @Test
    public void eachThresholdUnlocksItsOwnAchievementAndOtherValuesNothing() {
        int[] thresholds = {30, 80, 180, 380};
        int[] ids = {R.string.achievement_30_gates_passed, R.string.achievement_80_gates_passed,
                R.string.achievement_180_gates_passed, R.string.achievement_380_gates_passed};
        SharedPreferences service = GoogleSignIn.store();
        for (int i = 0; i < thresholds.length; i++) {
            launcher.unlockAchievement(thresholds[i]);
            // No sign-in ran, so the store holds no account entry and its size counts only
            // unlocked achievements, one more per threshold.
            assertEquals(i + 1, service.getAll().size());
            assertTrue(service.getBoolean(string(ids[i]), false));
        }
        // 100 matches no threshold, so nothing is added.
        launcher.unlockAchievement(100);
        assertEquals(4, service.getAll().size());
    }

    @Test
    public void rateOpensTheStorePage() {
        // Clears the sign-in request so the next started activity is the rating one.
        shadowOf(launcher).getNextStartedActivity();
        launcher.rateGame();
        Intent rate = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.gatesofball", rate.getDataString());
    }
}
