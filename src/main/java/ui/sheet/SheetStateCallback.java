package ui.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import insets.InsetsHelper;

/**
 * Holds a behavior and a flag for an insets listener and adds no behavior of its own.
 */
public final class SheetStateCallback implements InsetsHelper.OnInsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean flag;

    public SheetStateCallback(BottomSheetBehavior bottomSheetBehavior, boolean flag) {
        this.behavior = bottomSheetBehavior;
        this.flag = flag;
    }
}
