// Stand-in for the sign-in SDK's account accessor (the SDK is not served as named).
package client;

public interface Accessor {
}
