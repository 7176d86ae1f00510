// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
