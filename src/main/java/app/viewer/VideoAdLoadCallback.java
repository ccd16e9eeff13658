package app.viewer;

import android.util.Log;

import com.mellatec.storysaverforwhatsapp.VideoPlayer;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.LoadError;
import interstitial.LoadCallback;

public final class VideoAdLoadCallback extends LoadCallback {
    public final VideoPlayer player;

    public VideoAdLoadCallback(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        Log.i("AdLoad", "Ad Failed To Load");
        this.player.interstitialAd = null;
    }

    @Override
    public final void onLoaded(Object obj) {
        InterstitialAd ad = (InterstitialAd) obj;
        Log.i("AdLoad", "Ad Loaded successfully");
        this.player.interstitialAd = ad;
        ad.setContentCallback(new VideoAdFullScreenCallback(this));
    }
}
