// Stand-in for the ads SDK's show error (the SDK is not served).
package ads;

public final class ShowError {
}
