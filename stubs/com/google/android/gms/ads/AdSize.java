// Stand-in for the ads SDK's banner size (the SDK is not served): width in dp, a tenth of it high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, width / 10));
    }
}
