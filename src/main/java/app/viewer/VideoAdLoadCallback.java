/*
 * Receives the result of an interstitial ad load for a VideoPlayer. A loaded ad is stored on the
 * player and given a full-screen callback that clears it once shown; a failed load leaves the
 * player's field null.
 */
package app.viewer;

import android.util.Log;

import com.mellatec.storysaverforwhatsapp.VideoPlayer;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class VideoAdLoadCallback extends InterstitialAdLoadCallback {
    public final VideoPlayer player;

    public VideoAdLoadCallback(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.i("AdLoad", "Ad Failed To Load");
        // Clearing on failure means the player never keeps an ad from an earlier load.
        this.player.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        Log.i("AdLoad", "Ad Loaded successfully");
        this.player.interstitialAd = ad;
        // The callback keeps this object, so it can reach the same player when the ad is shown.
        ad.setFullScreenContentCallback(new VideoAdFullScreenCallback(this));
    }
}
