/*
 * Receives the result of an interstitial ad load for ViewPagerActivity. A loaded ad is stored on
 * the activity, where SaveImageClickListener shows it after a save, and gets a full-screen
 * callback that clears it once shown. A failed load sets the field to null.
 */
package app.viewer;

import android.util.Log;

import com.mellatec.storysaverforwhatsapp.ViewPagerActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class ViewPagerAdLoadCallback extends InterstitialAdLoadCallback {
    public final ViewPagerActivity activity;

    public ViewPagerAdLoadCallback(ViewPagerActivity viewPagerActivity) {
        this.activity = viewPagerActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.i("AdLoad", "Ad Failed To Load");
        // Makes sure a failed load leaves no ad for SaveImageClickListener to show.
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        Log.i("AdLoad", "Ad Loaded successfully");
        this.activity.interstitialAd = ad;
        // The callback holds this object so it can reach the same activity when the ad is shown.
        ad.setFullScreenContentCallback(new ViewPagerAdFullScreenCallback(this));
    }
}
