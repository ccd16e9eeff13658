package app.viewer;

import android.util.Log;

import ads.ShowError;

/**
 * Logs full-screen ad events for the view pager activity.
 */
public final class ViewPagerAdFullScreenCallback extends androidx.activity.result.d_2 {
    public final ViewPagerAdLoadCallback owner;

    public ViewPagerAdFullScreenCallback(ViewPagerAdLoadCallback viewPagerAdLoadCallback) {
        super();
        this.owner = viewPagerAdLoadCallback;
    }

    public final void a() {
        Log.i("AdLoad", "Ad Dismissed");
    }

    public final void b(ShowError error) {
        Log.i("AdLoad", "Ad Show Fail");
    }

    /**
     * Once shown, the activity's stored ad is cleared so it is not reused.
     */
    public final void c() {
        Log.i("AdLoad", "Ad Showed successfully");
        this.owner.activity.interstitialAd = null;
    }
}
