/*
 * Drives the video part of the app under Robolectric. The start screen's videos button opens the
 * grid, a grid tap opens VideoPlayer at a position, and the player plays the video, handles back
 * presses and saves it. Every test starts from setUp, which writes two files into
 * StatusProvider.folder and builds the start screen, so that positions 0 and 1 refer to c.mp4 and
 * e.mp4. Static state is shared between tests (StartScreen.videoPaths, Build.VERSION.SDK_INT and
 * Glide), so some tests overwrite it and tearDown resets it. Saving is checked two ways: through
 * MediaStore on current Android, and as a plain file once SDK_INT is lowered to 28.
 */
package com.mellatec.storysaverforwhatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** Video grid, player and save. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * These are the contents of c.mp4, and the save tests compare the saved copy against them byte
     * for byte.
     */
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4};
    StartScreen start;

    /** A later run: the start screen lists the saved status folder, which holds two videos. */
    @Before
    public void setUp() throws IOException {
        StartScreenTest.statusFolder();
        // The tests depend on c.mp4 being position 0 and e.mp4 being position 1: openPlayer(0)
        // saves these bytes, and openPlayer(1) plays e.mp4.
        Files.write(new File(StatusProvider.folder, "c.mp4").toPath(), VIDEO);
        Files.write(new File(StatusProvider.folder, "e.mp4").toPath(), new byte[] {9, 9});
        start = StartScreenTest.laterRun();
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide singleton, so it is torn down to stop one test's image loads
        // from reaching the next test.
        Glide.tearDown();
        // olderAndroidCopiesFileIntoAppFolder sets this static field to 28, and the value would
        // leak into later tests unless it is put back here.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /**
     * setup() runs the activity through create, start and resume, so the player has read
     * "imagePosition" before it is returned.
     */
    VideoPlayer openPlayer(int position) {
        return Robolectric.buildActivity(VideoPlayer.class,
                new Intent(start, VideoPlayer.class).putExtra("imagePosition", position)).setup().get();
    }

    @Test
    public void gridShowsVideosAndTapOpensPlayer() {
        start.findViewById(R.id.videos).performClick();
        // The Videos activity is built from the intent the start screen actually fired, not from a
        // hand-made one.
        Videos videos = Robolectric.buildActivity(Videos.class, shadowOf(start).getNextStartedActivity()).setup().get();
        GridView grid = videos.findViewById(R.id.videoGridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(grid.getAdapter().getView(1, null, grid).findViewById(R.id.ThumbView));
        grid.performItemClick(null, 1, 1);
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("imagePosition", -1));

        // Videos reads this static list, so replacing it with an empty one gives the no-videos
        // case, shown here by the toast and a zero count.
        StartScreen.videoPaths = new ArrayList();
        Videos empty = Robolectric.buildActivity(Videos.class).setup().get();
        assertEquals("There is No status Videos", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) empty.findViewById(R.id.videoGridView)).getAdapter().getCount());
    }

    @Test
    public void playerPlaysChosenVideoWithControlsInFrame() {
        VideoPlayer player = openPlayer(1);
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(StatusProvider.documentUri("e.mp4").toString(), video.getVideoURIString());
        assertSame(player.findViewById(R.id.frame), player.mediaController.getParent());

        // on a device VideoView hands itself to the controller once it opens the video
        player.mediaController.setMediaPlayer(player.videoView);
        // Firing the prepared listener by hand stands in for the device opening the file, and the
        // START state shows that onPrepared starts playback.
        MediaPlayer mediaPlayer = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // a size change anchors the controller to the video again
        player.mediaController.setAnchorView(player.findViewById(R.id.frame));
        // MediaPlayer exposes no getter for this listener, so it is read by reflection, and it is
        // non-null only if onPrepared registered one.
        MediaPlayer.OnVideoSizeChangedListener sizeListener = ReflectionHelpers.getField(mediaPlayer, "mOnVideoSizeChangedListener");
        sizeListener.onVideoSizeChanged(mediaPlayer, 640, 480);
        // The anchor was just set to the frame, so finding videoView here proves the size listener
        // itself moved it.
        assertSame(player.videoView, ReflectionHelpers.getField(player.mediaController, "mAnchor"));
        player.findViewById(R.id.frame).performClick();
        assertTrue(player.mediaController.isShowing());
    }

    @Test
    public void backPausesOnceAndLeavesOnSecondPressWithinThreeSeconds() {
        VideoPlayer player = openPlayer(0);
        player.onBackPressed();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(player.videoView).getCurrentVideoState());
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());

        // After three seconds the exit window has closed, so the press at 3 s counts as a new
        // first press and only the press right after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void downloadCopiesVideoIntoGalleryAndShowsAd() throws IOException {
        VideoPlayer player = openPlayer(0);
        assertNotNull(player.interstitialAd);
        player.findViewById(R.id.download).performClick();
        assertEquals("Video Saved To Gallary", ShadowToast.getTextOfLatestToast());
        // The field going from set to null shows the save used up the loaded ad.
        assertNull(player.interstitialAd);
        // apps may send a scan request, but not the system's own "scanner finished"
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(player.getApplication()).getBroadcastIntents().get(0).getAction());

        Uri videos = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        try (Cursor cursor = player.getContentResolver().query(videos, new String[] {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.RELATIVE_PATH, MediaStore.Video.Media.IS_PENDING}, null, null, null)) {
            // IS_PENDING 0 shows the insert was published and not left half written.
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.getString(1).matches("video_\\d+\\.mp4"));
            assertTrue(cursor.getString(2).startsWith("Movies/" + player.getString(R.string.app_name)));
            assertEquals(0, cursor.getInt(3));
            try (InputStream in = player.getContentResolver().openInputStream(ContentUris.withAppendedId(videos, cursor.getLong(0)))) {
                assertArrayEquals(VIDEO, in.readAllBytes());
            }
        }
    }

    @Test
    public void downloadOfMissingVideoToastsError() {
        VideoPlayer player = openPlayer(0);
        // The file is deleted after the player has opened, so only the save step meets the missing
        // file.
        new File(StatusProvider.folder, "c.mp4").delete();
        player.findViewById(R.id.download).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error: "));
        // The ad survives a failed save, so the ad is tied to success.
        assertNotNull(player.interstitialAd);
    }

    @Test
    public void olderAndroidCopiesFileIntoAppFolder() throws IOException {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Position 0 now holds c.mp4's file path, and the saved bytes matching VIDEO show the copy
        // read from that path.
        StartScreen.videoPaths.set(0, new File(StatusProvider.folder, "c.mp4").getPath());
        VideoPlayer player = openPlayer(0);
        player.findViewById(R.id.download).performClick();
        assertEquals("Video Saved", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), player.getString(R.string.app_name)).listFiles();
        // Exactly one file is expected, so a second save in the same run would fail this check.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Video\\d{14}\\.mp4"));
        assertArrayEquals(VIDEO, Files.readAllBytes(saved[0].toPath()));
    }
}
