package presets;

import android.view.View;

import com.welneza.neon.IntervalPresetCallback;

import callback.ResultCallback;

/** Reports a six-hour interval (360 minutes) to the callback, like the other presets. */
public final class SixHourPresetListener implements View.OnClickListener {
    public final ResultCallback callback;

    public SixHourPresetListener(IntervalPresetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onResult(6 * 60);
    }
}
