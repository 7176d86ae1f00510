/*
 * Ends runs with a hit on the last ball and checks the menu that follows. It covers the best saved
 * in the "Saved Scores" preferences, the new-best flag and text positions, the reset of the run's
 * fields, and, when signed in, the leaderboard and achievements.
 */
package com.belverix.gatesofball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;

public class RunEndTest extends GameRun {

    /** Plays a run that ends with the given score, then draws the menu that follows. */
    void runEndingWith(int score) {
        tap(540, 1600);
        device.frames(1);
        game.score = score;
        // A limit of 999 keeps the set score from starting a new level, and one ball makes the hit
        // end the run.
        game.levelLimit = 999;
        game.ballCount = 1;
        hit();
        device.frames(2);
    }

    @Test
    public void aNewBestIsSavedAndShownALowerScoreLeavesItAndTheRunIsReset() {
        runEndingWith(7);
        SharedPreferences saved = launcher.getSharedPreferences("Saved Scores", Context.MODE_PRIVATE);
        assertEquals(7, saved.getInt("bestScore", 0));
        assertEquals(0, game.gameState);
        assertEquals(1, game.isNewBestScore);
        assertTrue(game.newBestScoreTextY > 0);
        assertEquals(0, game.score);
        assertEquals(30, game.levelLimit);
        assertEquals(1, game.ballCount);
        assertFalse(game.countedCol);

        // The lower 3 leaves the saved 7 in place and clears the new-best flag, so the best
        // score's text sits at a smaller y than the score's.
        runEndingWith(3);
        assertEquals(7, saved.getInt("bestScore", 0));
        assertEquals(3, game.lastScore);
        assertEquals(0, game.isNewBestScore);
        assertTrue(game.scoreTextY > 0);
        assertTrue(game.bestScoreTextY < game.scoreTextY);
    }

    @Test
    public void aNewBestWhileSignedInIsSubmittedAndUnlocksEveryAchievementBelowIt() {
        signIn();
        // 600 is past every threshold, 380 included, so this new best must unlock all of them.
        runEndingWith(600);
        SharedPreferences service = GoogleSignIn.store();
        assertEquals(600, service.getLong(string(R.string.leaderboard_high_scores), 0));
        assertTrue(service.getBoolean(string(R.string.achievement_30_gates_passed), false));
        assertTrue(service.getBoolean(string(R.string.achievement_180_gates_passed), false));
        assertTrue(service.getBoolean(string(R.string.achievement_380_gates_passed), false));
    }
}
