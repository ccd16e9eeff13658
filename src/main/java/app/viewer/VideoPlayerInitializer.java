/*
 * Shared InitializationListener instance whose onInitialized reads VideoPlayer.DEFAULT_POSITION
 * into a local variable.
 */
package app.viewer;

import com.mellatec.storysaverforwhatsapp.VideoPlayer;

import setup.InitializationListener;

public final class VideoPlayerInitializer implements InitializationListener {

    public static final VideoPlayerInitializer INSTANCE = new VideoPlayerInitializer();

    @Override
    public final void onInitialized() {
        int position = VideoPlayer.DEFAULT_POSITION;
    }
}
