// Stand-in for the ads SDK's full-screen ad load callback (the SDK is not served).
package interstitial;

import ads.LoadError;

public abstract class LoadCallback {
    public void onLoaded(Object ad) {
    }

    public void onLoadFailed(LoadError error) {
    }
}
