// Stand-in for the ads SDK's full-screen ad (the SDK is not served): a load hands a new ad to the
// callback on the main thread; show reports the ad as shown, then as dismissed. No network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import androidx.activity.result.d_2;
import interstitial.LoadCallback;

public final class InterstitialAd {
    public final String adUnitId;
    public d_2 contentCallback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(new InterstitialAd(adUnitId)));
    }

    public void setContentCallback(d_2 callback) {
        this.contentCallback = callback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.c();
            contentCallback.a();
        }
    }
}
