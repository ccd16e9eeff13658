/*
 * Lets an accessibility action move a bottom sheet to a preset state. Each instance captures one
 * behavior and one state when it is built, so a separate instance is needed for each target state.
 */
package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Command bound to one fixed state value, handed to behavior.setState when performed.
 */
public final class SheetStateClickListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior bottomSheetBehavior, int state) {
        this.behavior = bottomSheetBehavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        this.behavior.setState(this.state);
        // Returns true to report the action as handled, whatever setState does with the value.
        return true;
    }
}
