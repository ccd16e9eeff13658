/*
 * Shared InitializationListener instance whose onInitialized reads Images.DEFAULT_POSITION into a
 * local.
 */
package app.viewer;

import com.mellatec.storysaverforwhatsapp.Images;

import setup.InitializationListener;

public final class ImagesInitializer implements InitializationListener {

    public static final ImagesInitializer INSTANCE = new ImagesInitializer();

    @Override
    public final void onInitialized() {
        int position = Images.DEFAULT_POSITION;
    }
}
