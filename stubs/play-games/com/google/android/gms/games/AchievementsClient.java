// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;

/** Keeps each unlocked achievement id as true in the device's store. */
public class AchievementsClient {
    public void unlock(String id) {
        GoogleSignIn.store().edit().putBoolean(id, true).commit();
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }
}
