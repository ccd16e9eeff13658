// Stand-in for the sign-in SDK's connection failure listener (the SDK is not served as named).
package callbacks;

public interface ConnectionFailedListener {
}
