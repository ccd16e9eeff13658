package app.viewer;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.mellatec.storysaverforwhatsapp.VideoPlayer;

public final class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayer player;

    public VideoPlayerPreparedListener(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    /**
     * Playback starts as soon as the player is prepared, and the size listener is attached only
     * afterwards, so it never runs earlier.
     */
    public void onPrepared(MediaPlayer mediaPlayer) {
        VideoSizeChangedListener videoSizeChangedListener = new VideoSizeChangedListener(this.player);
        VideoView videoView = this.player.videoView;
        videoView.start();
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
    }
}
