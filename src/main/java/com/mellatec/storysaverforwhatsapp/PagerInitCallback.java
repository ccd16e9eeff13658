/*
 * Receives the Mobile Ads SDK's initialization-complete callback and ignores the status.
 * ViewPagerActivity passes an instance of it to MobileAds.initialize.
 */
package com.mellatec.storysaverforwhatsapp;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class PagerInitCallback implements OnInitializationCompleteListener {
    /**
     * The empty body means nothing in the pager screen waits on or reacts to the reported
     * initialization status.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
