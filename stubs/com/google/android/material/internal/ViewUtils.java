// Stand-in for the material library's view helpers (the library's bottom sheet can't be used as
// this code calls it, see BottomSheetBehavior).
package com.google.android.material.internal;

public final class ViewUtils {
    /**
     * Unlike the library's, this declares no method.
     */
    public interface OnApplyWindowInsetsListener {
    }
}
