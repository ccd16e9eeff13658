// Stand-in for the ads SDK's banner view (the SDK is not served): an empty view of the ad's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** As wide as its parent allows and as high as its ad size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = adSize == null ? 0 : (int) (adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }

    /**
     * In this stub loadAd only keeps the request, while the SDK's AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
