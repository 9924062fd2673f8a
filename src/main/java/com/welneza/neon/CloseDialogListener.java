/*
 * Click handler that only dismisses its dialog; the cropped-image preview uses it for its close
 * button.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

/**
 * Same behaviour as the discard and background handlers, kept separate for the close button.
 */
public final class CloseDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
