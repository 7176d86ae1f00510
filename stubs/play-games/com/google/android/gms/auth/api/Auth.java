// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        /** Succeeds when the sign-in screen returned an account name; that account is then kept. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String account = data == null ? null : data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT);
            if (account != null) {
                GoogleSignIn.store().edit().putString(GoogleSignIn.EXTRA_ACCOUNT, account).commit();
            }
            return new GoogleSignInResult(account != null);
        }
    }
}
