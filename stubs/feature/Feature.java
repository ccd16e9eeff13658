// Stand-in for the sign-in SDK's feature type (the SDK is not served as named).
package feature;

public final class Feature {
}
