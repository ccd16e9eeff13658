/*
 * Describes one client API by pairing a name with the builder that creates its client. The options
 * type O is fixed per API: no options, an Account, or a Google sign-in account. ClientSettings is
 * the contract a built client meets, covering connection, scopes, sign-in and service requests.
 * Builders go through buildClient, and the legacy entry point forwards to it.
 */
package app.signin;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class ApiClient<O extends ApiClient.ApiOptions> {
    public final ClientBuilder<?, O> clientBuilder;
    public final String name;

    /**
     * Marker type for the options an API accepts; the nested types say which identity, if any,
     * comes with a request.
     */
    public interface ApiOptions {
        /**
         * One shared instance, used by APIs that take no options.
         */
        public static final NoOptions NO_OPTIONS = new NoOptions();

        final class NoOptions implements ApiOptions {
        }

        public interface AccountOptions extends ApiOptions {
            Account getAccount();
        }

        public interface GoogleOptions extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }
    }

    /**
     * Empty type whose parameter C ties a key to one ClientSettings type; it carries no state.
     */
    public static final class ClientKey<C extends ClientSettings> extends ClientKeyBase<C> {
    }

    public static class ClientKeyBase<C> {
    }

    /**
     * Operations every built client must supply, from connecting and disconnecting to sign-in and
     * requesting a service with a set of scopes.
     */
    public interface ClientSettings {
        boolean isConnected();

        Set<Scope> getScopes();

        void connect(BaseGmsClient.ConnectionProgressReportCallbacks callback);

        void disconnect(String message);

        void signOut(BaseGmsClient.SignOutCallbacks callback);

        boolean requiresSignIn();

        int getMinVersion();

        boolean isConnecting();

        Feature[] getFeatures();

        String getLastMessage();

        String getEndpointName();

        boolean providesSignIn();

        void requestService(IAccountAccessor accessor, Set<Scope> scopes);
    }

    public static abstract class ApiBase<T, O> {
    }

    /**
     * Subclasses create the client of type T for a given context, looper, settings and options.
     */
    public static abstract class ClientBuilder<T extends ClientSettings, O> extends ApiBase<T, O> {
        @Deprecated
        public T buildClientLegacy(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings config, O options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
            // Forwards unchanged, passing the GoogleApiClient listener types on as the newer
            // callback types, so one override of buildClient serves both entry points.
            return buildClient(context, looper, config, options, connectionCallbacks, onConnectionFailedListener);
        }

        public T buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings config, O options, ConnectionCallbacks connectionCallback, OnConnectionFailedListener failedListener) {
            // Reached by either entry point when a subclass has not overridden buildClient.
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    /**
     * The shared C makes the compiler reject a builder and key built for different client types.
     */
    public <C extends ClientSettings> ApiClient(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }
}
