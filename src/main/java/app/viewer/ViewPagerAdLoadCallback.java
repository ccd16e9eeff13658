package app.viewer;

import android.util.Log;

import com.mellatec.storysaverforwhatsapp.ViewPagerActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.LoadError;
import interstitial.LoadCallback;

public final class ViewPagerAdLoadCallback extends LoadCallback {
    public final ViewPagerActivity activity;

    public ViewPagerAdLoadCallback(ViewPagerActivity viewPagerActivity) {
        this.activity = viewPagerActivity;
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        Log.i("AdLoad", "Ad Failed To Load");
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onLoaded(Object obj) {
        InterstitialAd ad = (InterstitialAd) obj;
        Log.i("AdLoad", "Ad Loaded successfully");
        this.activity.interstitialAd = ad;
        ad.setContentCallback(new ViewPagerAdFullScreenCallback(this));
    }
}
