// Stand-in for the sign-in SDK's API connection (the SDK is not served as named): its callback
// types are the callbacks package's.
package app.signin;

import callbacks.ConnectionCallback;
import callbacks.ConnectionFailedListener;

public interface ApiConnection {
    interface ConnectionCallbacks extends ConnectionCallback {
    }

    interface OnConnectionFailedListener extends ConnectionFailedListener {
    }
}
