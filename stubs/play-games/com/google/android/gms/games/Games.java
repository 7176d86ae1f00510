// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Map;
import java.util.WeakHashMap;

public class Games {
    private static final Map<Activity, GamesClient> gamesClients = new WeakHashMap<>();

    /** One games client an activity, so the popups settings stay with it. */
    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        if (!gamesClients.containsKey(activity)) {
            gamesClients.put(activity, new GamesClient());
        }
        return gamesClients.get(activity);
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }
}
