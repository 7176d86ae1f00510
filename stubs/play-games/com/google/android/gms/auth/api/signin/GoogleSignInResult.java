// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final boolean success;

    public GoogleSignInResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
