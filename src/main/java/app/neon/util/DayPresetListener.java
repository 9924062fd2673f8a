/*
 * Button handler that reports a one-day interval, 60 × 24 = 1440 minutes, to the
 * IntervalPresetCallback it was given.
 */
package app.neon.util;

import android.view.View;

import com.welneza.neon.IntervalPresetCallback;

import callback.ResultCallback;

public final class DayPresetListener implements View.OnClickListener {
    public final ResultCallback callback;

    @Override
    public final void onClick(View view) {
        callback.onResult(60 * 24);
    }

    public DayPresetListener(IntervalPresetCallback callback) {
        this.callback = callback;
    }
}
