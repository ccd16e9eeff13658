package app.viewer;

import android.util.Log;

import ads.ShowError;

/**
 * Logs full-screen ad events for the video player.
 */
public final class VideoAdFullScreenCallback extends androidx.activity.result.d_2 {
    public final VideoAdLoadCallback owner;

    public VideoAdFullScreenCallback(VideoAdLoadCallback videoAdLoadCallback) {
        super();
        this.owner = videoAdLoadCallback;
    }

    public final void a() {
        Log.i("AdLoad", "Ad Dismissed");
    }

    public final void b(ShowError error) {
        Log.i("AdLoad", "Ad Show Fail");
    }

    /**
     * Once shown, the player's stored ad is cleared so it is not reused.
     */
    public final void c() {
        Log.i("AdLoad", "Ad Showed successfully");
        this.owner.player.interstitialAd = null;
    }
}
