/*
 * Robolectric tests of how the app starts. The launcher opens SplashScreen, which shows the
 * preloaded interstitial held by MyApplication and then opens StartScreen. Below API 29 it first
 * asks for storage access and opens StartScreen only when access is granted. Tests read shared
 * state through MyApplication.adInstance and pin Build.VERSION.SDK_INT by reflection, restoring it
 * afterwards.
 */
package com.mellatec.storysaverforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The app's start from its launcher, as the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void restoreSdk() {
        // SDK_INT is a static field, so a test that lowers it would otherwise leave later tests on
        // the older-Android branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void splashShowsAppOpenAdThenOpensStartScreen() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        MyApplication app = (MyApplication) splash.getApplication();
        InterstitialAd appOpenAd = app.adInstance.ad;
        assertNotNull(appOpenAd);
        // After setup the ad is loaded but nothing has started yet: the splash waits.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper's clock by three seconds runs the splash's posted work, which
        // uses the ad and moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Reached: " + next.getComponent().getShortClassName());
        assertEquals(StartScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the shown ad is used up and the next one is loaded
        assertNotNull(app.adInstance.ad);
        assertNotSame(appOpenAd, app.adInstance.ad);

        // with no ad loaded, StartScreen opens at once
        SplashScreen second = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // With no ad held, AdLoader.load reports back at once and StartScreen opens without an ad.
        app.adInstance.ad = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(StartScreen.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void belowApi29AsksForStorageThenOpensOrCloses() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 123 is the splash's storage request code; the results below must use the same one.
        assertEquals(123, shadowOf(splash).getLastRequestedPermission().requestCode);
        // 0 is PackageManager.PERMISSION_GRANTED; the -1 below is PERMISSION_DENIED.
        splash.onRequestPermissionsResult(123, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        assertEquals(StartScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashScreen denied = Robolectric.buildActivity(SplashScreen.class).setup().get();
        denied.onRequestPermissionsResult(123, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {-1});
        // the only activity started is the permission request itself
        assertNull(shadowOf(denied).getNextStartedActivity().getComponent());
        assertTrue(denied.isFinishing());
    }
}
