// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.store().edit().remove(GoogleSignIn.EXTRA_ACCOUNT).commit();
        return new Task<>(null);
    }
}
