/*
 * Click handler that closes the dialog it was built with; the crop sheet attaches it to its bg
 * view, so tapping there dismisses it.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

public final class BackgroundDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public BackgroundDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}
