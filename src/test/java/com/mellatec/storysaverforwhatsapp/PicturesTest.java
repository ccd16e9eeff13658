/*
 * Robolectric tests of the picture path. StartScreen lists a status folder served by
 * StatusProvider, and Images shows it as a grid. ViewPagerActivity pages through it and saves the
 * current picture to the gallery while driving an interstitial ad. setUp reuses StartScreenTest's
 * folder, overwrites the two picture files with real JPEGs and opens a later-run StartScreen, so
 * StartScreen.imagePaths holds exactly two entries. Native graphics mode makes bitmap encoding and
 * decoding real. tearDown resets Glide's singleton and SDK_INT so tests do not leak into each
 * other.
 */
package com.mellatec.storysaverforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.LoadAdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.viewer.ViewPagerAdLoadCallback;

/** Picture grid, viewer and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
    StartScreen start;

    static void writeJpeg(File file) throws IOException {
        // A tiny solid red bitmap; at quality 90 it still encodes to a real JPEG that decoders
        // accept.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A later run: the start screen lists the saved status folder, whose pictures are real JPEGs. */
    @Before
    public void setUp() throws IOException {
        StartScreenTest.statusFolder();
        // The empty a.jpg and b.jpeg from statusFolder are overwritten so they decode; c.mp4,
        // .nomedia and d.txt stay empty.
        writeJpeg(new File(StatusProvider.folder, "a.jpg"));
        writeJpeg(new File(StatusProvider.folder, "b.jpeg"));
        start = StartScreenTest.laterRun();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    ViewPagerActivity openViewer(int position) {
        // Uses the same extra key that Images puts, so the viewer opens at that index.
        return Robolectric.buildActivity(ViewPagerActivity.class,
                new Intent(start, ViewPagerActivity.class).putExtra("imagePosition", position)).setup().get();
    }

    static int savedPictures() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    @Test
    public void gridShowsPicturesAndTapOpensViewer() {
        start.findViewById(R.id.images).performClick();
        Images images = Robolectric.buildActivity(Images.class, shadowOf(start).getNextStartedActivity()).setup().get();
        GridView grid = images.findViewById(R.id.imageGridView);
        // Only a.jpg and b.jpeg count; the video, .nomedia and text files are not pictures.
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView));
        // Tapping position 1 must carry 1, the index of b.jpeg, in the extra.
        grid.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(images).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("imagePosition", -1));
    }

    @Test
    public void viewerOpensAtPositionShowsPictureAndFollowsSwipes() throws InterruptedException {
        ViewPagerActivity viewer = openViewer(1);
        assertEquals(1, viewer.pager.getCurrentItem());
        ImageView page = null;
        // Glide decodes off the main thread. Each round idles the main looper to run its callbacks
        // and sleeps 20 ms, giving up after 200 rounds, about 4 seconds.
        for (int i = 0; i < 200 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < viewer.pager.getChildCount(); c++) {
                ImageView child = (ImageView) viewer.pager.getChildAt(c);
                if (child.getDrawable() != null) {
                    page = child;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("no page showed its picture", page);
        // The viewer has also loaded its interstitial by now.
        assertNotNull(viewer.interstitialAd);
        viewer.pager.setCurrentItem(0);
        // The viewer follows page changes into currentPosition, which is the index the save uses.
        assertEquals(0, viewer.currentPosition);
    }

    @Test
    public void saveWritesJpegToGalleryAndShowsAd() throws IOException {
        // from API 29 the save needs no storage access, which recent Android never grants
        ViewPagerActivity viewer = openViewer(1);
        viewer.findViewById(R.id.save).performClick();

        assertEquals("Image Saved To Gallary", ShadowToast.getTextOfLatestToast());
        // The ad is used after a save and then dropped, leaving the field null.
        assertNull(viewer.interstitialAd);
        // apps may send a scan request, but not the system's own "scanner finished"
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(viewer.getApplication()).getBroadcastIntents().get(0).getAction());
        String name = viewer.getString(R.string.app_name);
        try (Cursor cursor = viewer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is the app name, fourteen digits and .jpg, and the file lands in a
            // Pictures subfolder named after the app.
            assertTrue(cursor.getString(1).matches(name + "\\d{14}\\.jpg"));
            assertTrue(cursor.getString(2).startsWith("Pictures/" + name));
            try (InputStream in = viewer.getContentResolver().openInputStream(
                    android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)))) {
                // 0xFF then 0xD8 is the JPEG start-of-image marker, so real JPEG bytes were
                // written, not an empty entry.
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
        }
    }

    @Test
    public void saveWithoutAccessOnlyAsksAndBadPictureOrMissingAdDoNotCrash() {
        // Below 29 the save needs storage access, which is not granted here. It only requests
        // access with code 1, so there is no toast and the ad is left untouched.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        ViewPagerActivity viewer = openViewer(0);
        viewer.findViewById(R.id.save).performClick();
        assertEquals(1, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(viewer.interstitialAd);

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        // A failed load clears the viewer's ad, so the save below finds none and logs "Ad fail to
        // show" under the AdLoad tag instead of crashing.
        new ViewPagerAdLoadCallback(viewer).onAdFailedToLoad(new LoadAdError());
        assertNull(viewer.interstitialAd);
        StartScreen.imagePaths.add(StatusProvider.documentUri("d.txt").toString());
        // Index 2 is the d.txt entry just added: an empty file that cannot decode, so the save
        // shows an error toast and inserts nothing.
        viewer.currentPosition = 2;
        viewer.findViewById(R.id.save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error: "));
        assertEquals(0, savedPictures());
        assertTrue(ShadowLog.getLogsForTag("AdLoad").stream().anyMatch(log -> log.msg.equals("Ad fail to show")));
    }

    /** As on a device, a public folder lies in external storage even when its name starts with a slash. */
    @Implements(Environment.class)
    public static class DeviceEnvironment extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // Joining the type onto the external storage directory puts the app-name folder where
            // the test below lists it.
            return new File(Environment.getExternalStorageDirectory(), type);
        }
    }

    @Test
    @Config(shadows = DeviceEnvironment.class)
    public void olderAndroidSavesFromFileIntoPublicFolder() throws IOException {
        // 28 is the last API whose start screen lists file paths
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.jpg");
        writeJpeg(picture);
        // Index 0 becomes a plain file path, the form the older branch saves from.
        StartScreen.imagePaths.set(0, picture.getPath());
        // Granted up front, so the save goes ahead instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewPagerActivity viewer = openViewer(0);
        viewer.findViewById(R.id.save).performClick();
        assertEquals("Image Saved To Gallary", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), viewer.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
