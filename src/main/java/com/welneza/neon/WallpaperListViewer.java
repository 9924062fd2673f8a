/*
 * Full-screen pager over a static wallpaper list that must be filled before the activity starts,
 * with selectedWallpaper following the page on screen. The dialog listeners in this package read
 * selectedWallpaper. Swiping updates the selection, title, favourite icon and video playback, and
 * a sliding panel fetches similar wallpapers once per page. The action button opens a sheet from
 * showCropDialog whose buttons download, crop, save, share or apply. Image wallpapers are cropped
 * to the screen's proportions and applied in SetWallpaperTask; video wallpapers are downloaded and
 * handed to the system live wallpaper picker. A static dialog configures the automatic changer
 * alarm through PrefsStore keys.
 */
package com.welneza.neon;

import Views.MyViewPager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.TrackedPagerAdapter;
import app.ui.WallpaperAdapter;
import app.ui2.WallpaperFragment;
import presets.SixHourPresetListener;
import app.neon.util.ShowDialogRunnable;
import app.neon.util.AlarmScheduler;
import app.neon.util.DayPresetListener;
import app.neon.util.DialogCloseButtonListener;
import app.neon.util.OneHourPresetListener;
import app.neon.util.PickedValueListener;
import app.neon.util.SaveVideoCallback;
import app.neon.util.ThreeHourPresetListener;
import app.neon.util.TimerDialogOpener;
import app.neon.util.TwelveHourPresetListener;
import app.neon.util.WallpaperBannerListener;
import app.neon.util.WallpaperCategoryCallback;
import app.neon.util.WallpaperRefreshCallback;
import app.neon.util.WallpaperDownloadTask;
import app.neon.util.WallpaperListenerStub;
import app.neon.util.WallpaperPickCallback;
import app.neon.util.WallpaperReloadCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.internal.ads.Favorites;
import com.google.android.gms.internal.ads.ScreenSize;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import callback.ResultCallback;
import callback.SaveListener;
import callbacks.TimerChangeListener;

import wallpaperdata.RequestState;
import data.SimilarErrorListener;
import data.SimilarSuccessListener;
import data.StringFormatter;
import model.Wallpaper;
import model.WallpaperCollection;

import appcore.PrefsStore;
import network.RequestQueues;
import network.TextRequest;
import storage.WallpaperLoader;
import storage.WallpaperRepository;
import storage.WallpaperSaveTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WallpaperListViewer extends AppCompatActivity {

    /**
     * Shared with whatever starts this activity: onCreate finishes at once when it is null or
     * empty, otherwise replaces it with a private copy, and onDestroy may set it back to null.
     */
    public static List<Wallpaper> wallpapers;
    public MyViewPager viewPager;
    /**
     * The wallpaper on screen; showWallpaper updates it on every page change, and the sheet
     * listeners and the download, save and apply methods read it instead of taking a parameter.
     */
    public static Wallpaper selectedWallpaper;
    /**
     * Automatic changer interval in minutes, as last chosen in showAutoChangerDialog; it is stored
     * under "minutes" and becomes 24 whenever it is 0.
     */
    public static int timerMinutes;
    /**
     * Target chosen in the changer dialog, stored under "screen": 0 both, 1 home, 2 lockscreen.
     */
    public static int screenChoice;
    /**
     * screenChoice as it was when the changer dialog opened; a tap that moves away from it lets
     * the apply button appear.
     */
    public static int initialScreen;
    /**
     * The "minutes" value read each time the interval chooser opens, used to mark the matching
     * preset.
     */
    public static int lastTimerMinutes;
    public FrameLayout adContainer;
    public ads.BannerView adView;
    /**
     * Set on the container's first global layout, so the banner is sized and loaded only once.
     */
    public boolean adLoaded;
    public TextView titleView;
    public View headerView, loadingView;
    public LottieAnimationView favButton;
    public TrackedPagerAdapter pagerAdapter;
    public Dialog loadingDialog;
    public ImageView blurredView2, blurredView;
    /**
     * The blur loader for the current page; showWallpaper flags the old one cancelled before
     * replacing it.
     */
    public WallpaperLoader wallpaperLoader;
    public ImageView actionButton;

    public SlidingUpPanelLayout slidingPanel;
    public final float widthRatio = .82f;
    public final float panelHeightRatio = .5f;
    /**
     * Set true on each page selection and cleared by the first slide callback after it, so similar
     * wallpapers load at most once per page.
     */
    public boolean similarPending = true;
    /**
     * Fragment whose video is playing, or null when the current page is an image; the page
     * listener uses it to stop playback on the next change.
     */
    public Fragment currentFragment;
    /**
     * Whether the action sheet is open; toggleDetails flips it, and the sheet's dismiss listener
     * resets it to false.
     */
    public boolean detailsOpen = false;
    /**
     * Cached similar-wallpaper result; null means loadSimilar must fetch, and each page change
     * sets it back to null.
     */
    public WallpaperCollection similarData;
    public RecyclerView similarList;
    public ProgressBar similarProgress;
    public int unusedCounter = 0;

    /**
     * Downloads the selected wallpaper if it is not downloaded yet, then runs the callback.
     */
    public static void downloadThenRun(WallpaperListViewer viewer, Wallpaper wallpaper, ResultCallback afterDownload) {
        // This checks selectedWallpaper rather than the wallpaper argument; every caller shown
        // passes the selected one. When it is already on disk, the callback runs at once on the
        // calling thread with a null result.
        if (WallpaperRepository.isDownloaded(selectedWallpaper)) {
            afterDownload.onResult(null);
        } else {
            App.instance.postRequest("" + selectedWallpaper.id, 0);
            Log.e("tag1", "downloading wallpaper");
            // The loading dialog opens here; DownloadCallback receives the viewer and the
            // follow-up callback for when the download ends.
            viewer.showLoading();
            WallpaperRepository.download(wallpaper, new DownloadCallback(viewer, afterDownload));
        }
    }

    /**
     * Flips detailsOpen, turning the action button to -135 degrees when opening and back to 0 when
     * closing. Only the opening path builds a sheet; the sheet's own dismiss listener also resets
     * the flag and the rotation.
     */
    public static void toggleDetails(WallpaperListViewer viewer) {
        if (viewer.detailsOpen) {
            viewer.detailsOpen = false;
            viewer.actionButton.animate().rotation(0).setDuration(200).start();
        } else {
            viewer.detailsOpen = true;
            viewer.actionButton.animate().rotation(-135).setDuration(200).start();
            // Opens the action sheet, not the cropped preview, on the local file path of the
            // selection.
            viewer.showCropDialog(selectedWallpaper.localPath(), false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("tag1", "res code " + requestCode + "/" + resultCode);

        if (requestCode == 101) {

            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "wallpaper set", Toast.LENGTH_LONG).show();
                // On a confirmed live wallpaper, the file path is remembered under "wallpaper" and
                // the automatic changer is switched off.
                PrefsStore.putString("wallpaper", selectedWallpaper.localFile().getPath());
                deactivateAutoChange();
            }

        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Log.e("tag1", "res ok");
                int result = data.getIntExtra("result", 0);
                Log.e("tag1", "res res " + result);
                if (result == 2) {
                    showOptionsMenu(selectedWallpaper, findViewById(R.id.more));
                    Toast.makeText(this, "showing options", Toast.LENGTH_SHORT).show();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                Log.e("tag1", "res code " + requestCode);
            }
        } else if (resultCode == RESULT_OK && requestCode == 69) {
            // result of the uCrop activity
            final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            // Reopens the sheet in cropped mode on the file uCrop wrote, where it can be saved,
            // shared or applied.
            showCropDialog(resultUri.getPath(), true);

        } else if (resultCode == 96) {
            // uCrop supplies the failure as a Throwable extra, and its message becomes the toast.
            final Throwable error = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the grid and shows the spinner, then either starts a network fetch when similarData is
     * null or binds the cached list. The fetch result goes to WallpaperCategoryCallback, which
     * holds this viewer.
     */
    public static void loadSimilar(WallpaperListViewer wallpaperListViewer) {

        wallpaperListViewer.similarList.setVisibility(View.INVISIBLE);
        wallpaperListViewer.similarProgress.setVisibility(View.VISIBLE);

        if (wallpaperListViewer.similarData == null) {

            RequestState state = new RequestState();
            WallpaperCategoryCallback listener = new WallpaperCategoryCallback(wallpaperListViewer);

            int id = selectedWallpaper.id;
            // The URL is the similarApi string with an app parameter and the selected wallpaper's
            // id appended.
            String apiUrl = App.instance.getString(R.string.similarApi) + "&&app=YOUR_APP_ID&&id=" + id;
            Log.e("tag1", "get data from server " + apiUrl);
            // oneShot is set on the state object that both the success and error listeners share.
            state.oneShot = true;

            TextRequest request = new TextRequest(apiUrl,
                    new SimilarSuccessListener(state, listener),
                    new SimilarErrorListener(state, listener));

            RequestQueues.get(App.instance).add(request);

        } else {//data is ready

            wallpaperListViewer.similarProgress.setVisibility(View.INVISIBLE);
            wallpaperListViewer.similarList.setVisibility(View.VISIBLE);

            List<Wallpaper> wallpapers = wallpaperListViewer.similarData.wallpapers;
            // Shuffles the cached list in place, so each opening of the panel shows a new order
            // and similarData keeps it.
            Collections.shuffle(wallpapers);

            // Shows three wallpapers per row.
            wallpaperListViewer.similarList.setLayoutManager(new GridLayoutManager(wallpaperListViewer, 3));
            WallpaperAdapter adapter = new WallpaperAdapter(wallpapers, wallpaperListViewer);
            wallpaperListViewer.similarList.setAdapter(adapter);
            // The pick handler is given the adapter itself and attached after setAdapter; taps in
            // the grid go to WallpaperPickCallback.
            adapter.externalHandler = new WallpaperPickCallback(wallpaperListViewer, adapter);
        }

    }

    @Override
    public final void onBackPressed() {

        // Back first collapses an expanded similar panel; only back with the panel not expanded
        // leaves the activity.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {

            super.onBackPressed();
        }
    }

    /**
     * Brings the heart icon in line with the favourite state, where a non-null Favorites.find result counts
     * as favourite. When animated, speed 1 plays forward for a favourite and -1 plays backward for
     * a removal. When not animated, progress jumps straight to 1 or 0 without playback.
     */
    public final void playFavAnimation(boolean animated) {

        boolean fav = (Favorites.find(selectedWallpaper) != null);

        if (fav) {
            if (animated) {
                favButton.setMinAndMaxFrame(45, 80);
                favButton.setSpeed(1);
                favButton.playAnimation();
            } else {
                favButton.pauseAnimation();
                favButton.setProgress(1f);
            }
        } else {
            if (animated) {
                favButton.setMinAndMaxFrame(45, 80);
                favButton.setSpeed(-1);
                favButton.playAnimation();
            } else {
                favButton.pauseAnimation();
                favButton.setProgress(0f);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the static list makes a recreated instance finish in onCreate unless the caller
        // sets the list again.
        // Only this viewer's own copy is cleared: a viewer opened from the similar panel has set
        // its own list by the time this one is destroyed.
        if (pagerAdapter == null || wallpapers == pagerAdapter.wallpapers) wallpapers = null;
        // Closes any loading dialog still open, so none stays attached to the destroyed activity.
        dismissLoading();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with onPause, so this activity's Glide loads stop while it is in the background
        // and start again here.
        Glide.with(this).resumeRequests();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    /**
     * Euclid's greatest common divisor, used to reduce the screen size to a ratio. Example:
     * gcd(1080, 2400) calls gcd(2400, 1080), gcd(1080, 240), gcd(240, 120) and gcd(120, 0), then
     * returns 120. With y = 0 it returns x, so gcd(0, 0) is 0.
     */
    public static int gcd(int x, int y) {
        return (y == 0) ? x : gcd(y, x % y);
    }

    /**
     * Bottom-sheet dialog that turns the automatic changer alarm on or off and edits its interval
     * and target screen. Each choice is written to PrefsStore as soon as it is made. The apply
     * button appears only while the alarm is running and a setting has changed, and pressing it
     * just sets the running flag and closes the dialog.
     */
    public static void showAutoChangerDialog(Activity context) {

        // With nothing downloaded there is nothing to rotate through, so the dialog does not open.
        if (WallpaperRepository.all().size() == 0) {
            Toast.makeText(context, "Download some Wallpaper first!", Toast.LENGTH_SHORT).show();
            return;
        }

        //show the change window !
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.auto_wallpaper_changer_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the sheet at full brightness.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);

        dialog.show();
        dialog.setCancelable(true);

        dialog.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());

        final View activateShadow1 = dialog.findViewById(R.id.activateShadow1);
        final View activateShadow2 = dialog.findViewById(R.id.activateShadow2);
        TextView setFor = dialog.findViewById(R.id.setForPlaceholder);
        final TextView activate = dialog.findViewById(R.id.activate);
        final ImageView both = dialog.findViewById(R.id.both);
        final ImageView home = dialog.findViewById(R.id.home);
        final ImageView lockscreen = dialog.findViewById(R.id.lock);
        final TextView timer = dialog.findViewById(R.id.timer);
        final View apply = dialog.findViewById(R.id.apply);
        // Hidden until one of the listeners below shows it after a change.
        apply.setVisibility(View.GONE);
        apply.setOnClickListener(v -> {

            PrefsStore.putString("alarmRuning", "1");

            dialog.dismiss();
        });

        // The running flag is written as text "1" or "0" and read back with getInt; when it is 1,
        // the activate button becomes a stop button.
        boolean alarmUp = (PrefsStore.getInt("alarmRuning") == 1);
        if (alarmUp) {
            activate.setText(R.string.stop);
            activateShadow1.setVisibility(View.INVISIBLE);
            activateShadow2.setVisibility(View.INVISIBLE);
            activate.setBackgroundResource(R.drawable.circle_warning);
        }

        activate.setOnClickListener(v -> {

            AlarmManager am = (AlarmManager) App.instance.getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(App.instance, AutoWallpaperReciever.class);
            // Looks up the broadcast to AutoWallpaperReciever with request code 101;
            // FLAG_NO_CREATE returns null instead of creating one when none exists.
            PendingIntent sender = PendingIntent.getBroadcast(App.instance, 101, intent,
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

            // Read again when tapped, because the apply button may have set the flag since the
            // dialog opened.
            boolean alarmUp2 = (PrefsStore.getInt("alarmRuning") == 1);
            if (alarmUp2) {

                //cancel alarm
                if (sender != null)
                    am.cancel(sender);

                // The flag is cleared even when no pending intent was found to cancel.
                PrefsStore.putString("alarmRuning", "0");

                dialog.dismiss();

            } else {

                // Before Android 12, exact alarms need no permission; from 12 on, scheduling goes
                // ahead only when canScheduleExactAlarms is true.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        || ((AlarmManager) context.getSystemService(ALARM_SERVICE)).canScheduleExactAlarms()) {
                    // Resets the screen-off marker, schedules the alarm, then records that it is
                    // running.
                    PrefsStore.putString("changedWhileScreenOff", "0");
                    AlarmScheduler.scheduleNotification();
                    PrefsStore.putString("alarmRuning", "1");

                    dialog.dismiss();

                } else if (!((AlarmManager) context.getSystemService(ALARM_SERVICE)).canScheduleExactAlarms()) {
                    // ask the user for the exact alarm permission
                    Intent settingsIntent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                            Uri.parse("package:" + context.getPackageName()));
                    // Without the permission the settings page opens and this dialog stays open,
                    // so activate must be tapped again after granting.
                    context.startActivity(settingsIntent);
                }

            }
        });

        timerMinutes = PrefsStore.getInt("minutes");
        // A stored 0 is replaced by the default of 24 and written back, so the display and the
        // chooser both start from a non-zero value.
        if (timerMinutes == 0) {
            timerMinutes = 24;
            PrefsStore.putString("minutes", "" + timerMinutes);
        }

        // Turns minutes into days, hours and minutes before StringFormatter formats them for the
        // timer button. Example: 1500 gives 1 day with 60 minutes left, which is 1 hour and 0
        // minutes, so "1d 1h"; 24 gives "24m" and 0 gives "0m". With changedFromPlus false and the
        // alarm running, the apply button appears.
        final TimerChangeListener tl = (minutes, changedFromPlus) -> {

            int days = minutes / (1440);
            int hours = (minutes % 1440) / 60; // 1 day = 24 hours, 24 * 60 = 1440 minutes
            int minute = (minutes % 1440) % 60;

            StringBuilder str = new StringBuilder();
            if (days > 0) {
                str.append(days).append("d");
                if (hours > 0 || minute > 0) str.append(" ");
            }
            if (hours > 0) {
                str.append(hours).append("h");
                if (minute > 0) str.append(" ");
            }

            if (minute > 0 || (days == 0 && hours == 0)) {
                str.append(minute).append("m");
            }

            final String resultText = StringFormatter.format(str.toString(), "");
            timer.setText(resultText);

            boolean alarmRunning = (PrefsStore.getInt("alarmRuning") == 1);

            if (alarmRunning) {
                if (!changedFromPlus) apply.setVisibility(View.VISIBLE);
            }
        };

        // The first render passes true, so apply stays hidden when the dialog opens.
        tl.onTimerChanged(timerMinutes, true);

        timer.setOnClickListener(v -> {

            // Receives the chosen minutes as an Integer; 0 becomes 24, the value is stored, and
            // the display updates with false so a running alarm offers apply.
            final ResultCallback tc = new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    timerMinutes = (Integer) result;

                    //default
                    if (timerMinutes == 0) {
                        timerMinutes = 24;
                    }

                    PrefsStore.putString("minutes", "" + timerMinutes);
                    tl.onTimerChanged(timerMinutes, false);
                }
            };

            final Dialog tdialog = new Dialog(context);
            tdialog.setContentView(R.layout.timer_choose_dialog);
            tdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            TextView custom = tdialog.findViewById(R.id.custom);
            TextView h24 = tdialog.findViewById(R.id.h24);
            TextView h12 = tdialog.findViewById(R.id.h12);
            TextView h6 = tdialog.findViewById(R.id.h6);
            TextView h3 = tdialog.findViewById(R.id.h3);
            TextView h1 = tdialog.findViewById(R.id.h1);

            lastTimerMinutes = PrefsStore.getInt("minutes");

            // Holds the six option views and marks the one that matches the stored minutes; every
            // preset listener shares this same group.
            IntervalPresetCallback presetGroup = new IntervalPresetCallback(h1, h3, h6, h12, h24, custom);
            presetGroup.select(lastTimerMinutes);

            h1.setOnClickListener(new OneHourPresetListener(presetGroup));

            h3.setOnClickListener(new ThreeHourPresetListener(presetGroup));

            h6.setOnClickListener(new SixHourPresetListener(presetGroup));

            h12.setOnClickListener(new TwelveHourPresetListener(presetGroup));

            h24.setOnClickListener(new DayPresetListener(presetGroup));

            custom.setOnClickListener(new TimerDialogOpener(context, tc, tdialog));
            tdialog.findViewById(R.id.dismiss).setOnClickListener(new DialogCloseButtonListener(tdialog));
            tdialog.findViewById(R.id.done).setOnClickListener(new PickedValueListener(tc, tdialog));

            View bg = tdialog.findViewById(R.id.bg);
            // The chooser panel is 80% of the measured screen width.
            bg.getLayoutParams().width = (int) (ScreenSize.width * .8d);

            tdialog.show();
            tdialog.setCancelable(true);

        });

        screenChoice = PrefsStore.getInt("screen");
        // Captured when the dialog opens, so later taps can tell whether the target has moved away
        // from it.
        initialScreen = screenChoice;

        // 0 = both screens, 1 = home screen, 2 = lockscreen
        final TimerChangeListener screenListener = (screen, changedFromPlus) -> {

            ImageViewCompat.setImageTintList(both, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.set_for_inactive)));
            ImageViewCompat.setImageTintList(lockscreen, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.set_for_inactive)));
            ImageViewCompat.setImageTintList(home, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.set_for_inactive)));

            if (screen == 0) {
                ImageViewCompat.setImageTintList(both, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.set_for_active)));
                setFor.setText("Both");
            } else if (screen == 1) {
                ImageViewCompat.setImageTintList(home, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.set_for_active)));
                setFor.setText("Home");
            } else {
                ImageViewCompat.setImageTintList(lockscreen, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.set_for_active)));
                setFor.setText("Lockscreen");

            }

            boolean alarmRunning = (PrefsStore.getInt("alarmRuning") == 1);

            if (alarmRunning && changedFromPlus) apply.setVisibility(View.VISIBLE);
            else apply.setVisibility(View.GONE);

        };

        // The first render passes false, which keeps apply hidden.
        screenListener.onTimerChanged(screenChoice, false);
        /* end screen choose ctrl */

        both.setOnClickListener(v -> {

            // Each icon stores its value at once and reports whether it now differs from the
            // choice at opening.
            screenChoice = 0;
            PrefsStore.putString("screen", "" + screenChoice);

            boolean screenChanged = (WallpaperListViewer.initialScreen != WallpaperListViewer.screenChoice);
            screenListener.onTimerChanged(WallpaperListViewer.screenChoice, screenChanged);

        });

        home.setOnClickListener(v -> {

            screenChoice = 1;
            PrefsStore.putString("screen", "" + screenChoice);

            boolean screenChanged = (WallpaperListViewer.initialScreen != WallpaperListViewer.screenChoice);
            screenListener.onTimerChanged(WallpaperListViewer.screenChoice, screenChanged);
        });

        lockscreen.setOnClickListener(v -> {

            screenChoice = 2;
            PrefsStore.putString("screen", "" + screenChoice);

            boolean screenChanged = (WallpaperListViewer.initialScreen != WallpaperListViewer.screenChoice);
            screenListener.onTimerChanged(WallpaperListViewer.screenChoice, screenChanged);
        });
        //auto changer ctrl stop

        View bg = dialog.findViewById(R.id.bg);
        // The sheet spans the full measured screen width.
        bg.getLayoutParams().width = ScreenSize.width;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without the static list filled in by the starter, the activity closes before it inflates
        // any layout.
        if (wallpapers == null || wallpapers.size() == 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_wallpaper_list_viewer);

        Log.e("fix1", "selected wlp cought pos : " + wallpapers.indexOf(selectedWallpaper));

        /* begin ads */
        adView = new ads.BannerView(this);
        // The banner is created now but sized and loaded only after the container's first layout.
        adView.setAdUnitId(getString(R.string.admob_banner_id));

        /* Start Slide to show ctrl */
        slidingPanel = findViewById(R.id.sliding_layout);
        similarProgress = findViewById(R.id.loadingSimilar);

        View parent = (View) findViewById(R.id.slidingPanel).getParent();
        // The panel's parent gets a transparent background, so the wallpaper behind it stays
        // visible.
        parent.setBackgroundColor(Color.TRANSPARENT);

        SlidingUpPanelLayout.PanelSlideListener listener = new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.e("tag1", "slide offset " + slideOffset);

                // The first slide after a page change with a positive offset fetches or shows
                // similar wallpapers. Any slide callback clears similarPending, so later drags on
                // the same page do not reload.
                if (similarPending && slideOffset > 0) loadSimilar(WallpaperListViewer.this);
                similarPending = false;
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }
        };
        slidingPanel.addPanelSlideListener(listener);

        adContainer = findViewById(R.id.adContainerView);
        similarList = findViewById(R.id.recyclerView);

        adContainer.addView(adView);
        adContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Global layout fires on every layout pass; adLoaded makes only
                                // the first pass size and load the banner.
                                if (!adLoaded) {
                                    adLoaded = true;

                                    // Set the ad size and load the ad with a generic request.
                                    ads.BannerSize adSize = MainActivity.computeBannerSize(adContainer, WallpaperListViewer.this);
                                    adView.setAdSize(adSize);
                                    adView.setVisibility(View.GONE);
                                    ads.BannerRequest.Builder requestBuilder = new ads.BannerRequest.Builder();
                                    ads.BannerRequest adRequest = new ads.BannerRequest(requestBuilder);

                                    // The ad view stays GONE here; its listener receives this
                                    // activity.
                                    adView.setAdListener(new WallpaperBannerListener(WallpaperListViewer.this));

                                    adView.loadAd(adRequest);
                                }
                            }
                        });

        /*end ads */

        titleView = findViewById(R.id.title);
        loadingView = findViewById(R.id.loading);
        headerView = findViewById(R.id.header);
        favButton = findViewById(R.id.fav);
        // Limits the heart animation to frames 45 to 80, the same segment that playFavAnimation
        // plays.
        favButton.setMinAndMaxFrame(45, 80);

        actionButton = findViewById(R.id.main_action);

        viewPager = findViewById(R.id.viewPager);

        blurredView = findViewById(R.id.blured);
        blurredView2 = findViewById(R.id.blured2);

        // Replaces the shared list with a private copy, so later changes to the caller's list
        // cannot shift this pager's pages.
        List<Wallpaper> safe = new ArrayList<>();
        safe.addAll(wallpapers);
        wallpapers = safe;
        // getClass on a null entry throws NullPointerException, so a null in the list stops
        // onCreate here before the pager is built.
        for (int i = 0; i < wallpapers.size(); i++) {
            wallpapers.get(i).getClass();
        }

        // kind 1 is a video wallpaper
        if (selectedWallpaper.kind == 1) {
            slidingPanel.setPanelHeight(0);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        /* end slide to show ctrl */

        /* Start fav button handlers*/

        favButton.setOnClickListener(v -> {

            // Removes an existing favourite or adds the current one, checking again before each
            // change so no duplicate is added. Favorites.save() follows every change.
            Wallpaper favourite = Favorites.find(selectedWallpaper);

            if (favourite != null) {
                Wallpaper entry = Favorites.find(selectedWallpaper);
                if (entry != null) {
                    Favorites.list.remove(entry);
                    Favorites.save();
                }
            } else {
                favButton.setScaleX(1.3f);
                favButton.setScaleY(1.3f);
                favButton.animate().scaleX(1f).scaleY(1f).setInterpolator(new BounceInterpolator()).setDuration(500).start();
                Wallpaper wlp = selectedWallpaper;
                if (Favorites.find(wlp) == null) {
                    Favorites.list.add(wlp);
                    Favorites.save();
                }
            }

            playFavAnimation(true);
        });
        loadingView.setVisibility(View.GONE);

        /* end fav button handler */

        pagerAdapter = new TrackedPagerAdapter(getSupportFragmentManager(),
                wallpapers);

        // The adapter works on the private copy made above.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

        });

        // The action button opens or closes the action sheet through toggleDetails.
        actionButton.setOnClickListener(view -> toggleDetails(this));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // A new page invalidates the cached similar result; similarPending is set again at
                // the end, so the next slide loads for this page.
                similarData = null;
                if (wallpapers != null && wallpapers.size() > 0) {

                    Wallpaper selected = wallpapers.get(position);

                    if (selected.kind == 1) {
                        loadingView.setVisibility(View.GONE);
                        actionButton.setVisibility(View.VISIBLE);
                        findViewById(R.id.share).setVisibility(View.VISIBLE);
                    } else {
                        loadingView.setVisibility(View.GONE);
                        actionButton.setVisibility(View.VISIBLE);
                        findViewById(R.id.share).setVisibility(View.VISIBLE);
                    }

                    // Stops the video of the page being left before the new page starts anything.
                    if (currentFragment != null && currentFragment instanceof WallpaperFragment) {
                        WallpaperFragment wallpaperFragment = (WallpaperFragment) currentFragment;
                        Log.e("tag1", "fragment deselected");
                        if (wallpaperFragment.data.kind == 1) {
                            wallpaperFragment.stopVideo();
                        }
                    }

                    if (selected.kind == 1) {

                        // Playback starts only if the adapter has already recorded this page's
                        // fragment; a null entry leaves currentFragment null.
                        currentFragment = pagerAdapter.fragments.get(position);
                        if (currentFragment != null) {
                            ((WallpaperFragment) currentFragment).playVideo();
                        }

                    } else {
                        currentFragment = null;
                    }

                    // showWallpaper makes this page's wallpaper the selection and refreshes the
                    // title, heart and blur.
                    showWallpaper(wallpapers.get(position));
                }

                similarPending = true;
            }
        });

        if (wallpapers == null) return;

        // Opens on the selected wallpaper's page; indexOf gives -1 when the selection is not in
        // the list.
        int index = wallpapers.indexOf(selectedWallpaper);
        viewPager.setCurrentItem(index);

        showWallpaper(selectedWallpaper);
        titleView.setText(selectedWallpaper.title);

        // Waits 500 ms so the pager can create the first fragment, then starts its playback. It
        // uses the index captured above, not whatever page is on screen by then.
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                if (selectedWallpaper != null) {

                    Fragment fragment = pagerAdapter.fragments.get(index);
                    currentFragment = fragment;
                    if (fragment != null) {
                        ((WallpaperFragment) currentFragment).playVideo();
                    }

                }

            }
        }.start();

        titleView.setText(selectedWallpaper.title);
        // Close goes through onBackPressed, so an expanded panel collapses first.
        findViewById(R.id.close).setOnClickListener(view -> onBackPressed());

        findViewById(R.id.more).setOnClickListener(view -> showOptionsMenu(selectedWallpaper, view));

        findViewById(R.id.share).setOnClickListener(view -> {
            // Share shows an interstitial through MainActivity.current and shares the link once
            // that reports back.
            MainActivity.current.showInterstitial(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    shareWallpaper(WallpaperListViewer.this);
                }
            }, false);

        });
    }

    /**
     * Shares a plain-text link built from the selected wallpaper's id, with the app name in the
     * subject, through a chooser. Any exception is printed and the share is dropped.
     */
    public static void shareWallpaper(WallpaperListViewer viewer) {

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            String shareSubText = viewer.getString(R.string.app_name) + " wallpaper";
            String shareBodyText = "https://wallpapers.example/wallpaper?id=" + selectedWallpaper.id;

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);

            Intent chooser = Intent.createChooser(shareIntent, "Choose one");
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewer.startActivity(chooser);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new loading dialog on each call, 80% of the screen wide, and stores it in
     * loadingDialog; any exception is swallowed. dismissLoading closes only the dialog stored
     * last.
     */
    public final void showLoading() {
        try {

            loadingDialog = new Dialog(this);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setContentView(R.layout.loading_dialog);

            loadingDialog.show();

            View bg = loadingDialog.findViewById(R.id.bg);
            bg.getLayoutParams().width = (int) (ScreenSize.width * .8d);
        } catch (Exception ex) {
        }

    }

    /**
     * Safe to call twice or with no dialog: errors from dismiss are ignored and the reference is
     * always cleared.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        loadingDialog = null;
    }

    /**
     * Builds one of two dialogs that share the same buttons. With croped false it is a bottom
     * sheet without dimming, showing actions for the selected wallpaper. With croped true it is a
     * full-screen preview of a uCrop result at inputUri. Both layouts must contain every id looked
     * up below, because each findViewById result is used without a null check.
     */
    public final void showCropDialog(String inputUri, boolean croped) {
        Dialog cropDialog = new Dialog(this);
        cropDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = cropDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        if (croped) {
            cropDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            //show the change window !
            cropDialog.setContentView(R.layout.cropped_wallpaper_layout);
            ImageView croppedImage = cropDialog.findViewById(R.id.image);

            final View holder = cropDialog.findViewById(R.id.holder);
            // The preview fades in and shrinks from 1.2x scale, starting after 200 ms.
            holder.setAlpha(0);
            holder.setScaleX(1.2f);
            holder.setScaleY(1.2f);
            holder.animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(300).setStartDelay(200);

            // Measures the screen first, so the preview can be sized to ScreenSize.
            ScreenSize.measure(this);
            Glide.with(this)
                    .load(inputUri)
                    .into(croppedImage);

            View bg = cropDialog.findViewById(R.id.bg);
            bg.getLayoutParams().width = ScreenSize.width;
            bg.getLayoutParams().height = ScreenSize.height;

            cropDialog.findViewById(R.id.close).setOnClickListener(new CloseDialogListener(cropDialog));
            cropDialog.findViewById(R.id.discard).setOnClickListener(new DiscardDialogListener(cropDialog));
            cropDialog.findViewById(R.id.share).setOnClickListener(new ShareImageListener(cropDialog, this, inputUri));
            croppedImage.setOnClickListener(new NoOpClickListener());

            // The preview hides the crop button, so an already cropped image offers no second
            // crop.
            cropDialog.findViewById(R.id.adjust).setVisibility(View.GONE);

        } else {
            //show the change window !
            lp.gravity = Gravity.BOTTOM;
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);

            cropDialog.setContentView(R.layout.crop_dialog);
            cropDialog.getWindow().setDimAmount(0f);

            // Videos lose the crop, lockscreen, both and wallpaper buttons and keep
            // setAsWallpaper; images hide setAsWallpaper instead.
            if (selectedWallpaper.kind == 1) {
                cropDialog.findViewById(R.id.adjust).setVisibility(View.GONE);
                cropDialog.findViewById(R.id.adjust).setVisibility(View.GONE);
                cropDialog.findViewById(R.id.lockscreen).setVisibility(View.GONE);
                cropDialog.findViewById(R.id.both).setVisibility(View.GONE);
                cropDialog.findViewById(R.id.wallpaper).setVisibility(View.GONE);
            } else {

                cropDialog.findViewById(R.id.setAsWallpaper).setVisibility(View.GONE);

            }

            cropDialog.findViewById(R.id.setAsWallpaper)
                    .setOnClickListener(new SetAsWallpaperListener(cropDialog, this, inputUri));

        }

        // Listeners are attached even to hidden buttons; only visibility decides what can be
        // tapped.
        cropDialog.findViewById(R.id.adjust).setOnClickListener(new CropListener(cropDialog, this, inputUri));

        cropDialog.findViewById(R.id.wallpaper).setOnClickListener(new WallpaperOnlyListener(cropDialog, this, inputUri));

        // In the sheet, save disappears once the wallpaper is on disk; the cropped preview always
        // keeps it.
        if (WallpaperRepository.isDownloaded(selectedWallpaper) && !croped) {
            cropDialog.findViewById(R.id.save).setVisibility(View.GONE);
        }
        if (selectedWallpaper.kind == 1) {
            cropDialog.findViewById(R.id.adjust).setVisibility(View.GONE);
        }

        cropDialog.findViewById(R.id.save).setOnClickListener(view -> {
            cropDialog.dismiss();
            Wallpaper wallpaper = selectedWallpaper;
            // For an image, a cropped result is decoded and handed to WallpaperSaveTask with the
            // wallpaper's local path, while an uncropped one is just downloaded if needed. Videos
            // go through saveVideo.
            if (wallpaper.kind == 0) {

                if (croped) {
                    Bitmap mainBitmap = BitmapFactory.decodeFile(inputUri);

                    new WallpaperSaveTask(mainBitmap, selectedWallpaper.localPath(), new SaveListener() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onSuccess(Object result) {
                            Toast.makeText(WallpaperListViewer.this, getString(R.string.wallpaper_downloaded), Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    downloadThenRun(this, wallpaper, new EmptyCallback());
                }

            } else {
                saveVideo(new EmptySaveListener());
            }

        });

        cropDialog.findViewById(R.id.lockscreen)
                .setOnClickListener(new LockscreenListener(cropDialog, this, inputUri));

        cropDialog.findViewById(R.id.both)
                .setOnClickListener(new BothScreensListener(cropDialog, this, inputUri));

        cropDialog.findViewById(R.id.bg).setOnClickListener(new BackgroundDismissListener(cropDialog));

        // However the sheet closes, the details flag and the button rotation go back to the closed
        // state.
        cropDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                detailsOpen = false;
                actionButton.animate().rotation(0).setDuration(200).start();
            }
        });

        // Nothing is shown once the activity is finishing; ShowDialogRunnable runs the show on the
        // UI thread.
        if (!isFinishing())
            runOnUiThread(new ShowDialogRunnable(cropDialog));
    }

    /**
     * Applies a bitmap to the lockscreen or the home screen. From Android 7 it passes FLAG_LOCK or
     * FLAG_SYSTEM; earlier versions have one setBitmap call for both. Returns false only on
     * IOException; other exceptions propagate.
     */
    public static boolean setWallpaperBitmap(WallpaperListViewer viewer, Bitmap resource, boolean forLockscreen) {
        boolean return_value;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(viewer);
        try {
            if (forLockscreen) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_LOCK);
                } else {
                    wallpaperManager.setBitmap(resource);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM);
                } else {
                    wallpaperManager.setBitmap(resource);
                }
            }
            return_value = true;
        } catch (IOException e) {
            e.printStackTrace();
            return_value = false;
        }
        return return_value;
    }

    /**
     * Background task that decodes path, centre-crops to the proportions of ScreenSize.height over ScreenSize.width,
     * scales to ScreenSize.width by ScreenSize.height and applies the result. It returns the bitmap on success, and
     * null for a missing file, an undecodable file or a failed set.
     */
    public final class SetWallpaperTask extends AsyncTask<Object, Object, Object> {

        public final String path;
        public final int target;

        public SetWallpaperTask(String path, int target) {
            this.path = path;
            this.target = target;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // A missing file and an undecodable image both return null, which onPostExecute
            // reports as a failure.
            if (new File(path).exists()) {
                Bitmap resource = BitmapFactory.decodeFile(path);
                if (resource == null) {
                    return null;
                }
                int bw = resource.getWidth();
                int bh = resource.getHeight();
                // Example with width = 1000 and height = 2000 (ratio 2.0): a 1000x4000 bitmap (ratio 4)
                // keeps 1000x2000 at y 1000. A 1500x2000 bitmap (ratio 1.33) keeps 1000x2000 at x
                // 250.
                float targetRatio = (float) ScreenSize.height / ScreenSize.width;
                float bitmapRatio = (float) bh / bw;

                int nw, nh, nx, ny;
                // the bitmap is taller than the screen: cut a vertical chunk
                if (bitmapRatio / targetRatio > 1) {
                    nw = bw;
                    nh = (int) (bw * targetRatio);
                    nx = 0;
                    ny = Math.abs(resource.getHeight() - nh) / 2;
                } else {
                    //cut a piece as horizontal chunk
                    nw = (int) (bh / targetRatio);
                    nh = bh;
                    nx = Math.abs(resource.getWidth() - nw) / 2;
                    ny = 0;
                }

                // The centred slice is scaled to exactly ScreenSize.width by ScreenSize.height
                // before it is applied.
                resource = Bitmap.createBitmap(resource, nx, ny, nw, nh);
                resource = Bitmap.createScaledBitmap(resource, ScreenSize.width, ScreenSize.height, true);

                // target: 0 = home, 1 = lockscreen, 2 = both
                if (target == 1) {
                    if (setWallpaperBitmap(WallpaperListViewer.this, resource, true)) {
                        return resource;
                    }
                } else if (target == 0) {
                    if (setWallpaperBitmap(WallpaperListViewer.this, resource, false)) {
                        return resource;
                    }
                } else if (target == 2) {
                    if (setWallpaperBitmap(WallpaperListViewer.this, resource, false)) {
                        if (setWallpaperBitmap(WallpaperListViewer.this, resource, true)) {
                            return resource;
                        }
                    }
                }
                // Reached when a set fails or the target is not 0, 1 or 2.
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // On success it shows a toast, closes the loading dialog and turns off a running
            // automatic changer; on failure it closes the dialog and reports an error.
            if (o != null) {
                Toast.makeText(WallpaperListViewer.this, getString(R.string.wallpaperSet), Toast.LENGTH_LONG).show();
                dismissLoading();
                if (PrefsStore.getInt("alarmRuning") == 1) {
                    deactivateAutoChange();
                }
            } else {
                dismissLoading();
                Toast.makeText(WallpaperListViewer.this, getString(R.string.setWlp_somethingwrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For images it measures the screen, shows the loading dialog, and crops and applies path in
     * SetWallpaperTask with the given target. Videos ignore path and target: an existing local
     * file opens the live wallpaper picker, otherwise saveVideo downloads it with
     * WallpaperReloadCallback. With no selection nothing happens.
     */
    public static void applyWallpaper(WallpaperListViewer viewer, String path, int target) {
        if (selectedWallpaper != null) {
            if (selectedWallpaper.kind == 0) {
                ScreenSize.measure(viewer);
                viewer.showLoading();
                viewer.new SetWallpaperTask(path, target).execute();
            } else {
                if (selectedWallpaper.localFile().exists()) {
                    viewer.applyLiveWallpaper();
                } else {
                    viewer.saveVideo(new WallpaperReloadCallback(viewer));
                }
            }
        }
    }

    /**
     * Creates the Movies folder if it is missing and shows the loading dialog. Then it starts
     * WallpaperDownloadTask with the selected video's URL and its localFile path, while
     * DownloadHandler passes this viewer and the listener to the task.
     */
    public final void saveVideo(SaveListener listener) {
        File dir = App.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        String url = selectedWallpaper.videoUrl;
        Wallpaper wallpaper = selectedWallpaper;
        File picturesDir = App.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String destination = new File(picturesDir, App.instance.getString(R.string.save_folder_name)).getPath()
                + "/" + wallpaper.title + wallpaper.id + ".mp4";

        Log.e("tag5", "saving a video " + url + " to " + destination);

        showLoading();
        String downloadUrl = selectedWallpaper.videoUrl;
        String localPath = selectedWallpaper.localFile().getPath();
        DownloadHandler callback = new DownloadHandler(this, listener);
        RequestQueues.get(this);
        new WallpaperDownloadTask(callback).execute(new String[]{downloadUrl, localPath});
    }

    /**
     * Remembers the video path under "wallpaperPrev" and opens the system live wallpaper picker
     * with request code 101, which onActivityResult handles. When mp4WallpaperService.engine is
     * set, the picker is given the second service instead of the first. Devices without the picker
     * get a toast.
     */
    public final void applyLiveWallpaper() {
        try {
            PrefsStore.putString("wallpaperPrev", selectedWallpaper.localFile().getPath());
            ComponentName componentName = new ComponentName(this, mp4WallpaperService.class);
            ComponentName componentName2 = mp4WallpaperService.engine != null ? new ComponentName(this, mp4WallpaperService2.class) : componentName;
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName2);
            WallpaperListViewer.this.startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            Log.e("apply", "applying faild ");
            Log.e("apply", "could not find activity for livewallpaper on this device " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(this, "this device does not support live wallpaper !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the running flag and cancels the pending broadcast with request code 101 if one
     * exists, ignoring any error from cancel. One second later it announces the change with a
     * toast.
     */
    public final void deactivateAutoChange() {

        // the wallpaper is set , disable auto wallpaper changer
        PrefsStore.putString("alarmRuning", "0");

        //cancel alarm
        AlarmManager am = (AlarmManager) App.instance.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(App.instance, AutoWallpaperReciever.class);
        PendingIntent sender = PendingIntent.getBroadcast(App.instance, 101, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (sender != null) {
            try {
                am.cancel(sender);
            } catch (Exception e) {
            }
        }

        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Toast.makeText(WallpaperListViewer.this, "Auto Wallpaper Changer is deactivated", Toast.LENGTH_LONG).show();

            }
        }.start();
    }

    /**
     * The menu resource depends on whether the wallpaper is on disk. "download" opens the action
     * sheet after an interstitial. "crop" downloads first when needed and lets
     * WallpaperRefreshCallback continue. Unknown items return false and stay unhandled.
     */
    public final void showOptionsMenu(Wallpaper wallpaper, View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();

        boolean isDownloaded = WallpaperRepository.isDownloaded(wallpaper);
        if (isDownloaded) {
            inflater.inflate(R.menu.wallpaper_options_menu2, popup.getMenu());
        } else {
            inflater.inflate(R.menu.wallpaper_options_menu, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.download) {
                MainActivity.current.showInterstitial(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        toggleDetails(WallpaperListViewer.this);
                    }
                }, false);
                return true;
            } else if (itemId == R.id.share) {
                MainActivity.current.showInterstitial(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        shareWallpaper(WallpaperListViewer.this);
                    }
                }, false);
                return true;
            } else if (itemId == R.id.crop) {

                if (WallpaperRepository.isDownloaded(selectedWallpaper)) {
                    showCropDialog(selectedWallpaper.localPath(), false);
                } else {
                    // Unlike downloadThenRun, this download shows no loading dialog and leaves the
                    // next step to WallpaperRefreshCallback.
                    WallpaperRepository.download(selectedWallpaper, new WallpaperRefreshCallback(this));

                }

                return true;
            }
            return false;
        });
        popup.show();
    }

    /**
     * Makes wlp the selection, sets the heart without animation and the title, then fetches the
     * full image as a bitmap with Glide. submit has no view target, so the bitmap is only received
     * by the listener. Unless App.lowMemory is set, the listener cancels any running
     * WallpaperLoader and starts a new one on it. Returning false from both callbacks leaves
     * Glide's own handling in place.
     */
    public final void showWallpaper(Wallpaper wlp) {
        WallpaperListViewer.selectedWallpaper = wlp;
        playFavAnimation(false);
        titleView.setText(wlp.title);

        final RequestManager glide = Glide.with(this);
        final RequestBuilder<Bitmap> full = glide.asBitmap().load(wlp.imageUrl);

        full.addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                if (!App.lowMemory) {

                    if (wallpaperLoader != null) {
                        // Only the newest loader is kept; the previous one is flagged cancelled
                        // and dropped.
                        wallpaperLoader.cancelled = true;
                        wallpaperLoader = null;
                    }
                    wallpaperLoader = new WallpaperLoader(resource, new WallpaperListenerStub(WallpaperListViewer.this));
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });

        full.submit();
    }

    /** What saveVideo hands to WallpaperDownloadTask: the viewer and the listener told of the download. */
    public static final class DownloadHandler implements SaveVideoCallback {
        public final WallpaperListViewer viewer;
        public final SaveListener callback;

        public DownloadHandler(WallpaperListViewer viewer, SaveListener callback) {
            this.viewer = viewer;
            this.callback = callback;
        }
    }
}
