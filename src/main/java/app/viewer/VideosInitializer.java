/*
 * Shared InitializationListener instance whose onInitialized reads Videos.DEFAULT_POSITION into a
 * local variable.
 */
package app.viewer;

import com.mellatec.storysaverforwhatsapp.Videos;

import setup.InitializationListener;

public final class VideosInitializer implements InitializationListener {

    public static final VideosInitializer INSTANCE = new VideosInitializer();

    @Override
    public final void onInitialized() {
        int position = Videos.DEFAULT_POSITION;
    }
}
