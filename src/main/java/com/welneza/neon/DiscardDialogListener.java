/*
 * Click handler that only dismisses its dialog; the cropped preview uses it for discard, leaving
 * the cropped file as it is.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

public final class DiscardDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DiscardDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
