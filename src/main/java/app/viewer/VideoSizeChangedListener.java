/*
 * Anchors the VideoPlayer's media controller to its video view whenever the media player reports a
 * new video size. The reported width and height are not used.
 */
package app.viewer;

import android.media.MediaPlayer;

import com.mellatec.storysaverforwhatsapp.VideoPlayer;

public final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final VideoPlayer player;

    public VideoSizeChangedListener(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        this.player.mediaController.setAnchorView(this.player.videoView);
    }
}
