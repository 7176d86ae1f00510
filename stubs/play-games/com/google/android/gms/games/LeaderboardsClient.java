// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

/** Keeps the player's best score under each leaderboard id in the device's store. */
public class LeaderboardsClient {
    public void submitScore(String leaderboardId, long score) {
        SharedPreferences store = GoogleSignIn.store();
        if (!store.contains(leaderboardId) || score > store.getLong(leaderboardId, 0)) {
            store.edit().putLong(leaderboardId, score).commit();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId));
    }

    /** Answers with the kept score, or with empty data when none is kept. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(
            String leaderboardId, int timeSpan, int collection) {
        SharedPreferences store = GoogleSignIn.store();
        return new Task<>(new AnnotatedData<>(store.contains(leaderboardId)
                ? new LeaderboardScore(store.getLong(leaderboardId, 0)) : null));
    }
}
