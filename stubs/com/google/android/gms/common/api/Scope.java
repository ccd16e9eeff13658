// Stand-in for the sign-in SDK's scope type (the SDK is not served as named).
package com.google.android.gms.common.api;

public final class Scope {
}
