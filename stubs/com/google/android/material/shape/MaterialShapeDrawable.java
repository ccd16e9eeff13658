// Stand-in for the material library's shape drawable (the library's bottom sheet can't be used as
// this code calls it, see BottomSheetBehavior): keeps its interpolation.
package com.google.android.material.shape;

public class MaterialShapeDrawable {
    public float interpolation;

    /**
     * This only stores the value, while the library's also redraws.
     */
    public void setInterpolation(float interpolation) {
        this.interpolation = interpolation;
    }
}
