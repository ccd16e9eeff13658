package ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.SheetShape;

/**
 * Feeds each animated float into the sheet's shape as progress.
 */
public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float)valueAnimator.getAnimatedValue();
        // Updates are skipped while behavior.h is null.
        SheetShape background = this.behavior.h;
        if (background != null) {
            background.setProgress(value);
        }
    }

    public BottomSheetAnimationListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }
}
