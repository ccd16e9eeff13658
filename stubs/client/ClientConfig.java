// Stand-in for the sign-in SDK's client settings (the SDK is not served as named).
package client;

public final class ClientConfig {
}
