/*
 * Drives the auto wallpaper changer under Robolectric as a user would. Each test starts the local
 * content server, empties the downloaded list and launches MainActivity. It then downloads
 * wallpapers through WallpaperRepository so the changer dialog opens instead of a toast. Tests
 * click menu items and dialog views, then check the PrefsStore keys "alarmRuning", "minutes" and
 * "screen", the alarms held by the shadow AlarmManager, toasts and view state. The last test
 * replaces WallpaperManager with SetWallpapers, so a fired alarm records which screen got which
 * image.
 */
package com.welneza.neon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.shawnlin.numberpicker.NumberPicker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appcore.PrefsStore;
import callback.SaveListener;
import model.Wallpaper;
import storage.WallpaperRepository;

/** The auto wallpaper changer, reached from the main menu and from the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class AutoChangerTest {
    MainActivity main;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        UserRun.startServer();
        // The first test depends on this empty list: with no downloads the menu item only toasts
        // "Download some Wallpaper first!".
        WallpaperRepository.all().clear();
        // Makes the shadow report that exact alarms are allowed, so the code under test sees that
        // permission as granted.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        main = UserRun.launch(MainActivity.class);
        // The shadow of the activity's own AlarmManager; tests read the scheduled alarms from it
        // and fire them by hand.
        alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
    }

    void download(int id) throws Exception {
        Uri api = Uri.parse(main.getString(R.string.categoriesApi));
        Wallpaper w = new Wallpaper();
        w.id = id;
        w.title = "W";
        w.imageUrl = api.getScheme() + "://" + api.getAuthority() + "/images/w" + id + ".jpg";
        // The listener overrides nothing; completion is detected by the polling below, not by a
        // callback.
        WallpaperRepository.download(w, new SaveListener() {
        });
        assertTrue(UserRun.waitFor(() -> WallpaperRepository.isDownloaded(w)));
    }

    /**
     * Callers download first, because with nothing downloaded the menu item shows a toast and the
     * latest dialog would be a stale one.
     */
    Dialog fromMenu() {
        shadowOf(main).clickMenuItem(R.id.auto_changer);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    @Test
    public void activateSchedulesAndStopCancels() throws Exception {
        // With no downloads yet, the menu click shows the toast.
        shadowOf(main).clickMenuItem(R.id.auto_changer);
        assertEquals("Download some Wallpaper first!", ShadowToast.getTextOfLatestToast());
        download(1);
        Dialog d = fromMenu();
        assertEquals("Start", text(d, R.id.activate));
        // The time is taken before the click, so the measured delay includes the click itself. The
        // alarm must land between 12000 and 13999 ms after it.
        long before = System.currentTimeMillis();
        click(d, R.id.activate);
        assertFalse(d.isShowing());
        assertEquals(1, PrefsStore.getInt("alarmRuning"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        long in = alarms.peekNextScheduledAlarm().triggerAtTime - before;
        assertTrue(in >= 12000 && in < 14000);

        // The reopened dialog reflects the running state: the button reads "Stop" and apply stays
        // hidden until a different screen is picked.
        d = fromMenu();
        assertEquals("Stop", text(d, R.id.activate));
        assertEquals(View.GONE, d.findViewById(R.id.apply).getVisibility());
        click(d, R.id.home);
        assertEquals(View.VISIBLE, d.findViewById(R.id.apply).getVisibility());
        // Stopping clears the running flag and cancels the one alarm.
        click(d, R.id.activate);
        assertEquals(0, PrefsStore.getInt("alarmRuning"));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void presetsAndCustomTimerStoreTheInterval() throws Exception {
        download(1);
        // Stored as the string "180" but read back with getInt; 180 minutes shows as "3h" on the
        // timer.
        PrefsStore.putString("minutes", "180");
        shadowOf(main).clickMenuItem(R.id.settings);
        // Builds the settings activity from the intent the menu click started, so it sees the same
        // extras a real start would.
        ActivitySettings2 settings = Robolectric.buildActivity(ActivitySettings2.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.awc).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("3h", text(d, R.id.timer));
        int[] ids = {R.id.h1, R.id.h3, R.id.h6, R.id.h12, R.id.h24};
        String[] labels = {"1h", "3h", "6h", "12h", "1d"};
        // Each round opens the preset dialog and checks that the previous choice is fully opaque
        // (round 0 finds "3h" from the stored 180). It then picks the next preset, sees it lit and
        // custom dimmed to 0.5, and confirms that Done stores MINUTES[i] and shows labels[i].
        for (int i = 0; i < ids.length; i++) {
            click(d, R.id.timer);
            Dialog presets = ShadowDialog.getLatestDialog();
            assertEquals(1f, presets.findViewById(i == 0 ? R.id.h3 : ids[i - 1]).getAlpha(), 0);
            click(presets, ids[i]);
            assertEquals(1f, presets.findViewById(ids[i]).getAlpha(), 0);
            assertEquals(.5f, presets.findViewById(R.id.custom).getAlpha(), 0);
            click(presets, R.id.done);
            assertEquals(IntervalPresetCallback.MINUTES[i], PrefsStore.getInt("minutes"));
            assertEquals(labels[i], text(d, R.id.timer));
        }
        // 2*1440 + 3*60 + 15 = 3075 minutes, which the custom pickers should split into 2 days, 3
        // hours and 15 minutes.
        PrefsStore.putString("minutes", "" + (2 * 1440 + 3 * 60 + 15));
        click(d, R.id.timer);
        click(ShadowDialog.getLatestDialog(), R.id.custom);
        Dialog custom = ShadowDialog.getLatestDialog();
        NumberPicker day = custom.findViewById(R.id.day), hour = custom.findViewById(R.id.hour), minute = custom.findViewById(R.id.minute);
        assertEquals(2, day.getValue());
        assertEquals(3, hour.getValue());
        assertEquals(15, minute.getValue());
        // An all-zero period is refused with a toast and the custom dialog stays open.
        day.setValue(0);
        hour.setValue(0);
        minute.setValue(0);
        click(custom, R.id.done);
        assertEquals("Please choose a time period", ShadowToast.getTextOfLatestToast());
        assertTrue(custom.isShowing());
        // Hour stays 0, so 1 day and 5 minutes give 1440 + 5 = 1445 minutes, shown as "1d 5m".
        day.setValue(1);
        minute.setValue(5);
        click(custom, R.id.done);
        assertEquals(1445, PrefsStore.getInt("minutes"));
        assertEquals("1d 5m", text(d, R.id.timer));
    }

    @Test
    public void screenChoiceIsStoredAndTinted() throws Exception {
        download(1);
        Dialog d = fromMenu();
        int active = main.getColor(R.color.set_for_active), inactive = main.getColor(R.color.set_for_inactive);
        int[] ids = {R.id.both, R.id.home, R.id.lock};
        String[] names = {"Both", "Home", "Lockscreen"};
        // The stored "screen" value is the index into ids: Both 0, Home 1, Lockscreen 2. The order
        // 1, 2, 0 makes every pick differ from the one before it.
        for (int choice : new int[]{1, 2, 0}) {
            click(d, ids[choice]);
            assertEquals(choice, PrefsStore.getInt("screen"));
            assertEquals(names[choice], text(d, R.id.setForPlaceholder));
            // Only the chosen icon carries the active tint; the other two carry the inactive one.
            for (int i = 0; i < 3; i++)
                assertEquals(i == choice ? active : inactive,
                        ImageViewCompat.getImageTintList((ImageView) d.findViewById(ids[i])).getDefaultColor());
        }
    }

    /** Robolectric's own wallpaper shadow needs an sdk 36 class; this one records what is set on which screen. */
    @Implements(WallpaperManager.class)
    public static class SetWallpapers {
        /**
         * Entries read "which:hash". The list is static so the test can read it after the app's
         * call returns, and it is shared by every test in the same JVM.
         */
        static final List<String> set = new ArrayList<>();

        @Implementation
        protected int setStream(InputStream in, Rect hint, boolean backup, int which) throws IOException {
            // Reads the whole stream and hashes its bytes, so two different images give different
            // entries. The non-zero return is handed back to the caller as the result.
            set.add(which + ":" + Arrays.hashCode(in.readAllBytes()));
            return 1;
        }
    }

    @Test
    @Config(shadows = SetWallpapers.class)
    public void alarmSetsNextDownloadOnChosenScreenAndSchedulesNext() throws Exception {
        download(1);
        download(2);
        // 30*1440 + 23*60 + 59 = 44639 minutes, so each next alarm is expected 44639 * 60000 =
        // 2678340000 ms out.
        PrefsStore.putString("minutes", "" + (30 * 1440 + 23 * 60 + 59));
        Dialog d = fromMenu();
        // Home is chosen, so each set wallpaper should carry WallpaperManager.FLAG_SYSTEM.
        click(d, R.id.home);
        click(d, R.id.activate);
        // Cleared after activation so only wallpapers set by the two fired alarms below are
        // counted.
        SetWallpapers.set.clear();
        for (int n = 0; n < 2; n++) {
            long before = System.currentTimeMillis();
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            alarms.fireAlarm(alarm);
            // A different next alarm means handling the fired one has scheduled its successor.
            assertTrue(UserRun.waitFor(() -> alarms.peekNextScheduledAlarm() != alarm));
            long in = alarms.peekNextScheduledAlarm().triggerAtTime - before;
            // The successor lands one full interval later, allowing up to 2 s of slack for the
            // handling time.
            assertTrue(in >= 44639 * 60_000L && in < 44639 * 60_000L + 2000);
        }
        assertEquals(2, SetWallpapers.set.size());
        assertTrue(SetWallpapers.set.get(0).startsWith(WallpaperManager.FLAG_SYSTEM + ":"));
        assertTrue(SetWallpapers.set.get(1).startsWith(WallpaperManager.FLAG_SYSTEM + ":"));
        // The two firings set different images, since two wallpapers were downloaded.
        assertNotEquals(SetWallpapers.set.get(0), SetWallpapers.set.get(1));
        // Stopping from a fresh dialog leaves no alarm scheduled.
        click(fromMenu(), R.id.activate);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
