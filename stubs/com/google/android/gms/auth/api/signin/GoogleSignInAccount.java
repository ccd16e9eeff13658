// Stand-in for the sign-in SDK's account type (the SDK is not served as named).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
}
