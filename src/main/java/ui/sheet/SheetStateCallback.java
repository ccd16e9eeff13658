/*
 * Holds a BottomSheetBehavior and a boolean flag for use as a window insets listener; the
 * constructor only stores the two values.
 */
package ui.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.internal.ViewUtils;

public final class SheetStateCallback implements ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean flag;

    public SheetStateCallback(BottomSheetBehavior bottomSheetBehavior, boolean flag) {
        this.behavior = bottomSheetBehavior;
        this.flag = flag;
    }
}
