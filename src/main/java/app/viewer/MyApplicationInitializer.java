/*
 * Shared InitializationListener instance whose onInitialized reads MyApplication.count into a
 * local variable.
 */
package app.viewer;

import com.mellatec.storysaverforwhatsapp.MyApplication;

import setup.InitializationListener;

public final class MyApplicationInitializer implements InitializationListener {

    public static final MyApplicationInitializer INSTANCE = new MyApplicationInitializer();

    @Override
    public final void onInitialized() {
        int count = MyApplication.count;
    }
}
