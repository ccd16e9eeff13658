// Stand-in for the sign-in SDK's base client and its callbacks (the SDK is not served as named).
package client;

public abstract class BaseClient {
    public interface ProgressCallback {
    }

    public interface SignOutCallback {
    }
}
