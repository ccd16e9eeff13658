/*
 * One callback with no arguments and no result, so a lambda can implement it.
 */
package setup;

/**
 * Told once its part of the app is initialised.
 */
public interface InitializationListener {
    void onInitialized();
}
