/*
 * Starts playback when a VideoPlayer's media is prepared and registers a listener that re-anchors
 * the media controller each time the video size changes.
 */
package app.viewer;

import android.media.MediaPlayer;

import com.mellatec.storysaverforwhatsapp.VideoPlayer;

public final class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayer player;

    public VideoPlayerPreparedListener(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        this.player.videoView.start();
        // The size listener is attached only after preparation, so size changes reported before
        // this point are not handled.
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this.player));
    }
}
