// Stand-in for the ads SDK's full-screen ad (the SDK is not served): a load hands a new ad to the
// callback on the main thread; show reports the ad as shown, then as dismissed. No network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
    public final String adUnitId;
    public FullScreenContentCallback contentCallback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // In this stub a load always succeeds and ignores the context and request, while the SDK
        // may report onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onAdShowedFullScreenContent();
            contentCallback.onAdDismissedFullScreenContent();
        }
    }
}
