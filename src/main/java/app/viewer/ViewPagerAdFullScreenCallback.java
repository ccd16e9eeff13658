/*
 * Logs an interstitial ad's full-screen events for ViewPagerActivity. Once the ad is shown, it
 * clears the activity's stored ad through the load callback that created this object.
 */
package app.viewer;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ViewPagerAdFullScreenCallback extends FullScreenContentCallback {
    public final ViewPagerAdLoadCallback owner;

    public ViewPagerAdFullScreenCallback(ViewPagerAdLoadCallback viewPagerAdLoadCallback) {
        super();
        this.owner = viewPagerAdLoadCallback;
    }

    public final void onAdDismissedFullScreenContent() {
        Log.i("AdLoad", "Ad Dismissed");
    }

    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.i("AdLoad", "Ad Show Fail");
    }

    public final void onAdShowedFullScreenContent() {
        Log.i("AdLoad", "Ad Showed successfully");
        // With the field null, SaveImageClickListener logs a failure instead of showing the ad
        // again, until a new ad loads.
        this.owner.activity.interstitialAd = null;
    }
}
