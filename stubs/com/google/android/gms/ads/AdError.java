// Stand-in for the ads SDK's show error (the SDK is not served).
package com.google.android.gms.ads;

/**
 * In this stub the error carries no code or message, unlike the SDK's.
 */
public final class AdError {
}
