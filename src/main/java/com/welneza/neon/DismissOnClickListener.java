/*
 * Dismisses the dialog passed to its constructor when the clicked view fires; the rate dialog's
 * later button uses it.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
