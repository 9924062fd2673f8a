/*
 * Button handler that reports a three-hour interval, 180 minutes, to the IntervalPresetCallback it
 * was given.
 */
package app.neon.util;

import android.view.View;

import com.welneza.neon.IntervalPresetCallback;

import callback.ResultCallback;

public final class ThreeHourPresetListener implements View.OnClickListener {
    public final ResultCallback callback;

    @Override
    public final void onClick(View view) {
        callback.onResult(180);
    }

    public ThreeHourPresetListener(IntervalPresetCallback minuteCallback) {
        this.callback = minuteCallback;
    }
}
