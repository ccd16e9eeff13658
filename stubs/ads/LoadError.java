// Stand-in for the ads SDK's load error (the SDK is not served).
package ads;

public final class LoadError {
}
