/*
 * Click handler that dismisses the dialog passed in at construction, whichever view the click came
 * from.
 */
package app.neon.util;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DialogCloseButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
