// Stand-in for the material library's insets helper (not served as the code calls it).
package insets;

public final class InsetsHelper {
    public interface OnInsetsListener {
    }
}
