/*
 * Click listener that dismisses the AlertDialog given to its constructor; the exit dialog's no
 * button uses it to close that dialog.
 */
package com.mellatec.storysaverforwhatsapp;

import android.app.AlertDialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener{
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
