// Stand-in for the material library's bottom sheet behavior as this code calls it (the served
// library has neither the field h nor B(int)): h is the sheet's shape, B sets the state.
package com.google.android.material.bottomsheet;

import shape.SheetShape;

public class BottomSheetBehavior {
    public SheetShape h;
    public int state;

    public void B(int state) {
        this.state = state;
    }
}
