/*
 * Schedules a single wake-up broadcast to AutoWallpaperReciever. It fires after the stored
 * "minutes" interval or, when the "changedWhileScreenOff" preference is 0, twelve seconds from
 * now, using an exact alarm where the platform allows it.
 */
package app.neon.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.welneza.neon.App;
import com.welneza.neon.AutoWallpaperReciever;

import appcore.PrefsStore;

public final class AlarmScheduler {
    public static void scheduleNotification() {
        int minutes = PrefsStore.getInt("minutes");
        // The long literal keeps the multiply in 64-bit math; for example, 30 stored minutes gives
        // 30 × 60,000 = 1,800,000 ms after the current time.
        long millis = System.currentTimeMillis() + minutes * 60_000L;
        if (PrefsStore.getInt("changedWhileScreenOff") == 0) {
            millis = System.currentTimeMillis() + 12000;
        }
        Intent intent = new Intent(App.instance, AutoWallpaperReciever.class);
        // A fixed request code and an equal intent yield the same PendingIntent on each call, so a
        // new alarm replaces any earlier one set with it instead of adding a second.
        PendingIntent pending = PendingIntent.getBroadcast(App.instance, 101, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) App.instance.getSystemService(Context.ALARM_SERVICE);
        int apiVersion = Build.VERSION.SDK_INT;
        // Without the exact-alarm permission, the SecurityException falls back to an inexact alarm.
        try {
            if (apiVersion < Build.VERSION_CODES.M)
                alarm.setExact(AlarmManager.RTC_WAKEUP, millis, pending);
            else if (apiVersion >= Build.VERSION_CODES.M)
                alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pending);
        } catch (SecurityException notAllowedExact) {
            alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pending);
        }
        Log.e("tag1", "notification scheduled after " + minutes);
    }
}
