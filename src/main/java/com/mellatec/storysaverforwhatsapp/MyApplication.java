/*
 * Starts the ads SDK when the process starts and keeps at most one preloaded interstitial in a
 * shared AdLoader, which the splash screen reaches through adInstance. AdLoader.load shows that ad
 * and reports back through AdLoadCallback.onLoaded once it is dismissed or fails to show. When no
 * ad is loaded, it reports back at once instead. Either way a new load follows, so the next call
 * normally finds a fresh ad.
 */
package com.mellatec.storysaverforwhatsapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Initialises the ads SDK and keeps the app-open ad that the splash screen shows.
 */
public class MyApplication extends Application
{
  public static int count;
  public AdLoader adInstance;

  @Override
  public void onCreate()
  {
    super.onCreate();
    MobileAds.initialize(this, initializationStatus -> new AppInitCallback().onInit());
    adInstance = new AdLoader();
    // Loading starts here, at process start, so an ad may already be held when the splash screen
    // first asks for one.
    adInstance.loadAd(this);
  }

  /**
   * Told when the ads SDK has initialised (onInit) or when the app-open ad is done (onLoaded).
   */
  public interface AdLoadCallback
  {
    default void onInit() {
    }

    default void onLoaded() {
    }
  }

  /**
   * Holds one loaded app-open ad; a shown ad is dropped and the next one is loaded.
   */
  public static class AdLoader
  {
    public InterstitialAd ad;
    public boolean isShowing;

    public final void loadAd(Context context)
    {
      InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback()
      {
        @Override
        public final void onAdLoaded(InterstitialAd loaded) {
          ad = loaded;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
          Log.i("AdLoad", "App open ad failed to load");
          // A null ad sends the next load call down the no-ad path, which reports back at once.
          ad = null;
        }
      });
    }

    /**
     * Shows the loaded ad and calls onLoaded once it is gone, or calls onLoaded at once and starts
     * loading one when none is loaded.
     */
    public static void load(AdLoader loader, Activity activity, AdLoadCallback callback)
    {
      // While an ad is on screen, a second call returns without calling its callback; only the
      // first caller is told when the ad goes.
      if (loader.isShowing) {
        return;
      }
      if (loader.ad == null) {
        callback.onLoaded();
        loader.loadAd(activity);
        return;
      }
      loader.ad.setFullScreenContentCallback(new FullScreenContentCallback()
      {
        @Override
        public final void onAdDismissedFullScreenContent() {
          done();
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError error) {
          done();
        }

        @Override
        public final void onAdShowedFullScreenContent() {
          loader.isShowing = true;
        }

        // Shared by dismiss and failed-to-show so the caller always moves on. The ad is dropped so
        // it is never shown twice, and the next load starts.
        private void done() {
          loader.ad = null;
          loader.isShowing = false;
          callback.onLoaded();
          loader.loadAd(activity);
        }
      });
      loader.ad.show(activity);
    }
  }
}
