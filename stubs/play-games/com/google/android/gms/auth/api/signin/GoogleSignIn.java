// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class GoogleSignIn {
    /** The extra that carries the account name in the sign-in screen's result. */
    public static final String EXTRA_ACCOUNT = "account";
    static Context context;

    /** The device's store of the signed-in account, the scores and the unlocked achievements. */
    public static SharedPreferences store() {
        return context.getSharedPreferences("Play Games", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        context = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        GoogleSignIn.context = context.getApplicationContext();
        return store().contains(EXTRA_ACCOUNT) ? new GoogleSignInAccount() : null;
    }
}
