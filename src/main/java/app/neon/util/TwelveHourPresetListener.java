/*
 * Button handler that reports a twelve-hour interval, 60 × 12 = 720 minutes, to the
 * IntervalPresetCallback it was given.
 */
package app.neon.util;

import android.view.View;

import com.welneza.neon.IntervalPresetCallback;

import callback.ResultCallback;

public final class TwelveHourPresetListener implements View.OnClickListener {
    public final ResultCallback callback;

    @Override
    public final void onClick(View view) {
        callback.onResult(60 * 12);
    }

    public TwelveHourPresetListener(IntervalPresetCallback minuteCallback) {
        this.callback = minuteCallback;
    }
}
