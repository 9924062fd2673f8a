/*
 * Done-button handler for the interval dialog. It converts the three picker values into a total in
 * minutes, reports that total through the callback and closes the dialog, but refuses an all-zero
 * choice.
 */
package app.neon.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.shawnlin.numberpicker.NumberPicker;

import callback.ResultCallback;

public final class TimerDoneListener implements View.OnClickListener {
    public final NumberPicker minutePicker;
    public final NumberPicker hourPicker;
    public final NumberPicker dayPicker;
    public final Activity activity;
    public final ResultCallback callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        int minute = this.minutePicker.getValue();
        int hour = this.hourPicker.getValue();
        int day = this.dayPicker.getValue();
        // For example, 2 days, 3 hours and 15 minutes gives 15 + 180 + 2880 = 3075 minutes.
        int totalMinutes = minute + hour * 60 + day * 60 * 24;
        if (totalMinutes == 0) {
            Toast.makeText(activity, "Please choose a time period", Toast.LENGTH_SHORT).show();
            // Returning early keeps the dialog open so a non-zero period can be picked, and the
            // callback is not called.
            return;
        }
        callback.onResult(totalMinutes);
        dialog.dismiss();
    }

    public TimerDoneListener(NumberPicker minutePicker, NumberPicker hourPicker, NumberPicker dayPicker, Activity activity, ResultCallback callback, Dialog dialog) {
        this.minutePicker = minutePicker;
        this.hourPicker = hourPicker;
        this.dayPicker = dayPicker;
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }
}
