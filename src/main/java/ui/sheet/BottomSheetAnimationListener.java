/*
 * Feeds each frame of a value animation into the bottom sheet's shape drawable as its
 * interpolation, so the sheet's background shape follows the animation.
 */
package ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other value
        // type makes this cast throw ClassCastException.
        float value = (Float)valueAnimator.getAnimatedValue();
        // Updates are skipped while behavior.materialShapeDrawable is null.
        MaterialShapeDrawable background = this.behavior.materialShapeDrawable;
        if (background != null) {
            background.setInterpolation(value);
        }
    }

    public BottomSheetAnimationListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }
}
