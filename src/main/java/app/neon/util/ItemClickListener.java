/*
 * Click handler that forwards each click to an optional result callback with a null result; with a
 * null callback, clicks do nothing.
 */
package app.neon.util;

import android.view.View;

import callback.ResultCallback;

public final class ItemClickListener implements View.OnClickListener {
    public final ResultCallback callback;

    @Override
    public final void onClick(View view) {
        ResultCallback callback = this.callback;
        if (callback != null)
            callback.onResult(null);
    }

    public ItemClickListener(ResultCallback callback) {
        this.callback = callback;
    }
}
