/*
 * Replaces the launching dialog with a custom interval dialog holding three pickers and sized to
 * 80% of the screen width. The pickers are filled from the stored "minutes" value, and Dismiss and
 * Done buttons are wired up. The launching dialog is dismissed once the new one is shown.
 * TimerDoneListener reports the chosen total through the callback.
 */
package app.neon.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.gms.internal.ads.ScreenSize;
import com.shawnlin.numberpicker.NumberPicker;
import com.welneza.neon.R;

import callback.ResultCallback;
import appcore.PrefsStore;

public final class TimerDialogOpener implements View.OnClickListener {
    public final Activity activity;
    public final ResultCallback callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Activity usedActivity = this.activity;
        ResultCallback resCallback = this.callback;
        final Dialog customDialog = new Dialog(usedActivity);
        customDialog.setContentView(R.layout.custom_timer);
        // The transparent window background means only the layout's own background is drawn.
        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customDialog.findViewById(R.id.bg).getLayoutParams().width = (int) (ScreenSize.width * 0.8);
        NumberPicker minutePicker = customDialog.findViewById(R.id.minute);
        NumberPicker hourPicker = customDialog.findViewById(R.id.hour);
        NumberPicker dayPicker = customDialog.findViewById(R.id.day);
        int minutes = PrefsStore.getInt("minutes");
        // Splits the stored total into days, hours and minutes; for example, 1530 gives 1 day
        // (1530 / 1440) with 90 left, which becomes 1 hour and 30 minutes.
        int days = minutes / (60 * 24);
        minutes = minutes % (60 * 24);
        int hours = minutes / 60;
        minutes = minutes % 60;
        minutePicker.setValue(minutes);
        hourPicker.setValue(hours);
        dayPicker.setValue(days);
        customDialog.findViewById(R.id.dismiss).setOnClickListener(new DialogDismissListener(customDialog));
        customDialog.findViewById(R.id.done).setOnClickListener(new TimerDoneListener(minutePicker, hourPicker, dayPicker, usedActivity, resCallback, customDialog));
        customDialog.show();
        customDialog.setCancelable(true);
        dialog.dismiss();
    }

    public TimerDialogOpener(Activity activity, ResultCallback callback, Dialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }
}
