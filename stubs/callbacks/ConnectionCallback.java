// Stand-in for the sign-in SDK's connection callback (the SDK is not served as named).
package callbacks;

public interface ConnectionCallback {
}
