/*
 * Button handler that reports a one-hour interval of 60 minutes to the IntervalPresetCallback it
 * was given.
 */
package app.neon.util;

import android.view.View;

import com.welneza.neon.IntervalPresetCallback;

import callback.ResultCallback;

public final class OneHourPresetListener implements View.OnClickListener {
    public final ResultCallback callback;

    @Override
    public final void onClick(View view) {
        callback.onResult(60);
    }

    public OneHourPresetListener(IntervalPresetCallback callback) {
        this.callback = callback;
    }
}
