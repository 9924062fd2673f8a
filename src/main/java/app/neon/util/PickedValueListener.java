/*
 * On click, passes WallpaperListViewer's static lastTimerMinutes to the result callback and then
 * dismisses the dialog, so the value reported is whatever that field holds at the moment of the
 * tap.
 */
package app.neon.util;

import android.app.Dialog;
import android.view.View;

import com.welneza.neon.WallpaperListViewer;

import callback.ResultCallback;

public final class PickedValueListener implements View.OnClickListener {
    public final ResultCallback callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        callback.onResult(WallpaperListViewer.lastTimerMinutes);
        dialog.dismiss();
    }

    public PickedValueListener(ResultCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
}
