package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import accessibility.ViewCommand;

/**
 * Command bound to one fixed state value, handed to behavior.B when performed.
 */
public final class SheetStateClickListener implements ViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior bottomSheetBehavior, int state) {
        this.behavior = bottomSheetBehavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view) {
        this.behavior.B(this.state);
        // Always reports the command as handled.
        return true;
    }
}
