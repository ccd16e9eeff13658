/*
 * Logs an interstitial ad's full-screen events for the video player. Once the ad is shown, it
 * clears the player's stored ad through the load callback that created this object.
 */
package app.viewer;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class VideoAdFullScreenCallback extends FullScreenContentCallback {
    public final VideoAdLoadCallback owner;

    public VideoAdFullScreenCallback(VideoAdLoadCallback videoAdLoadCallback) {
        super();
        this.owner = videoAdLoadCallback;
    }

    public final void onAdDismissedFullScreenContent() {
        Log.i("AdLoad", "Ad Dismissed");
    }

    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Log.i("AdLoad", "Ad Show Fail");
    }

    public final void onAdShowedFullScreenContent() {
        Log.i("AdLoad", "Ad Showed successfully");
        // After this, player.interstitialAd stays null until a later successful load stores a new
        // ad.
        this.owner.player.interstitialAd = null;
    }
}
