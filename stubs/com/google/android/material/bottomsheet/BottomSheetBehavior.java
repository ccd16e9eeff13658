// Stand-in for the material library's bottom sheet behavior as this code calls it: the library
// keeps materialShapeDrawable private, so the served one can't be used.
package com.google.android.material.bottomsheet;

import com.google.android.material.shape.MaterialShapeDrawable;

public class BottomSheetBehavior {
    public MaterialShapeDrawable materialShapeDrawable;
    public int state;

    /**
     * This only stores the state, while the library's behavior also moves the sheet.
     */
    public void setState(int state) {
        this.state = state;
    }
}
