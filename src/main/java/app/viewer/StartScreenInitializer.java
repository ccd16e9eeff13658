package app.viewer;

import com.mellatec.storysaverforwhatsapp.StartScreen;

import setup.InitializationListener;

import java.util.ArrayList;

/**
 * Reads StartScreen.imagePaths and discards the reference; does nothing else.
 */
public final class StartScreenInitializer implements InitializationListener {

    public static final StartScreenInitializer INSTANCE = new StartScreenInitializer();

    @Override
    public final void onInitialized() {
        ArrayList arrayList = StartScreen.imagePaths;
    }
}
