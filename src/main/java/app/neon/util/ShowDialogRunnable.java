/*
 * Runnable that shows the stored dialog, so showing it can be posted to run later.
 */
package app.neon.util;

import android.app.Dialog;

public final class ShowDialogRunnable implements Runnable {
    public final Dialog dialog;

    @Override
    public final void run() {
        dialog.show();
    }

    public ShowDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }
}
