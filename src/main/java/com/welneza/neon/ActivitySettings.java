/*
 * Settings screen. On creation it starts a consent information update on the requester's executor
 * and stores the parameters for later retries. It then wires a notification switch kept in
 * PrefsStore, a five-star rating row, a rate button, a privacy form button, and clear-cache and
 * clear-data buttons. A star tap dims the stars above the chosen level, then opens the feedback
 * dialog for 1 to 3 stars or the store page for 4 or 5. The privacy button checks the consent
 * state and shows the loaded form, posts a DismissNotifier with a status code, or retries the last
 * update. Both clear buttons restart the app at ActivitySplash.
 */
package com.welneza.neon;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.internal.ads.FormUsedTask;

import java.io.File;

import callbacks.RetrySuccessCallback;
import androidx.appcompat.app.AppCompatActivity;
import consent.ConsentDialog;
import consent.ConsentParameters;
import handlers.RetryFailureCallback;
import listeners.ConsentFailureListener;
import appcore.PrefsStore;

import privacy.ConsentComponents;
import privacy.ConsentFormManager;
import privacy.ConsentInfo;
import privacy.ConsentRequester;
import privacy.ConsentUpdateTask;
import privacy.MainThread;

import tasks.DismissNotifier;

public class ActivitySettings extends AppCompatActivity {
    public static final int DEFAULT_LEVEL = 0;

    public ImageView firstStar;

    public ImageView secondStar;

    public ImageView thirdStar;

    public ImageView fourthStar;

    public ImageView fifthStar;
    /**
     * Set in onCreate before the update is queued; the privacy button reads the consent state
     * again through ConsentComponents instead of this field.
     */
    public ConsentInfo consentInfo;

    public Switch notificationSwitch;

    /**
     * First resets every star to full opacity, then dims each star above the level to 0.4. For
     * level 3, stars four and five are dimmed. The first star is never dimmed. Levels up to 3 open
     * the feedback dialog; 4 and 5 open the store.
     */
    public static void setStarLevel(ActivitySettings settings, int level) {
        settings.firstStar.setAlpha(1f);
        settings.secondStar.setAlpha(1f);
        settings.thirdStar.setAlpha(1f);
        settings.fourthStar.setAlpha(1f);
        settings.fifthStar.setAlpha(1f);

        if (level < 5) {
            settings.fifthStar.setAlpha(0.4f);

        }
        if (level < 4) {
            settings.fourthStar.setAlpha(0.4f);

        }
        if (level < 3) {
            settings.thirdStar.setAlpha(0.4f);

        }
        if (level < 2) {
            settings.secondStar.setAlpha(0.4f);

        }

        if (level <= 3) {
            MainActivity.showFeedbackDialog(settings);
        } else {
            settings.openPlayStore();
        }
    }

    /**
     * Deletes depth first and returns false at the first failure, leaving any remaining entries in
     * place. A null path, or one that is neither a file nor a directory, returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory is deleted only after its children, because File.delete fails on a
            // directory that is not empty.
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Hides the privacy row, but the button inside it keeps the click listener set below.
        findViewById(R.id.gdpr_parent).setVisibility(View.GONE);


        consentInfo = ConsentComponents.get(this).consentInfo();
        ConsentParameters.Builder builder = new ConsentParameters.Builder();
        // The request marks the user as not under the age of consent.
        builder.tagForUnderAgeOfConsent = false;
        ConsentParameters parameters = new ConsentParameters(builder);
        SettingsConsentListener successListener = new SettingsConsentListener(this);
        ConsentFailureListener failureListener = new ConsentFailureListener();
        // Mark the update as requested and run it on the requester's executor.
        synchronized (consentInfo.lock) {
            consentInfo.updateCalled = true;
        }
        // Stored so the privacy button's retry can send the same parameters again.
        consentInfo.requestParameters = parameters;
        ConsentRequester requester = consentInfo.requester;
        ConsentUpdateTask task = new ConsentUpdateTask(requester, this, parameters, successListener, failureListener);
        requester.executor.execute(task);


        this.setTitle(R.string.settings);

        notificationSwitch = findViewById(R.id.notificationSwitch);
        // The switch is on when the stored value is 0; NotificationSwitchListener writes the value
        // back when the switch changes.
        notificationSwitch.setChecked(PrefsStore.getInt("notificationDiasbled") == 0);//1 desable, 0 enable
        notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        firstStar = findViewById(R.id.s1);
        secondStar = findViewById(R.id.s2);
        thirdStar = findViewById(R.id.s3);
        fourthStar = findViewById(R.id.s4);
        fifthStar = findViewById(R.id.s5);
        // One listener serves all five stars and maps the tapped view to a level from 1 to 5 by
        // identity.
        View.OnClickListener starClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == firstStar) {
                    setStarLevel(ActivitySettings.this, 1);
                } else if (view == secondStar) {
                    setStarLevel(ActivitySettings.this, 2);
                } else if (view == thirdStar) {

                    setStarLevel(ActivitySettings.this, 3);
                } else if (view == fourthStar) {

                    setStarLevel(ActivitySettings.this, 4);
                } else if (view == fifthStar) {

                    setStarLevel(ActivitySettings.this, 5);
                }
            }
        };
        firstStar.setOnClickListener(starClickListener);
        secondStar.setOnClickListener(starClickListener);
        thirdStar.setOnClickListener(starClickListener);
        fourthStar.setOnClickListener(starClickListener);
        fifthStar.setOnClickListener(starClickListener);
        findViewById(R.id.rateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
            }
        });

        findViewById(R.id.gdpr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GdprFormListener dismissListener = new GdprFormListener();
                ConsentFormManager formManager =
                        ConsentComponents.get(ActivitySettings.this)
                                .formManager();
                MainThread.check();
                ConsentInfo consentInfo = ConsentComponents.get(ActivitySettings.this).consentInfo();
                if (consentInfo == null) {
                    // The consent information state was not initialized.
                    MainThread.handler.post(new DismissNotifier(4, dismissListener));
                } else if (consentInfo.formSource.availableForm.get() == null && consentInfo.getStatus()
                        != 2) {
                    MainThread.handler.post(new DismissNotifier(5, dismissListener));
                    boolean updateCalled;
                    synchronized (consentInfo.lock) {
                        updateCalled = consentInfo.updateCalled;
                    }
                    // Retry the last consent information update if none is running.
                    if (updateCalled && !consentInfo.isRetryInProgress()) {
                        consentInfo.setRetryInProgress(true);
                        ConsentParameters parameters = consentInfo.requestParameters;
                        RetrySuccessCallback successCallback = new RetrySuccessCallback(12, consentInfo);
                        RetryFailureCallback failureCallback = new RetryFailureCallback(14, consentInfo);
                        ConsentRequester requester = consentInfo.requester;
                        ConsentUpdateTask task = new ConsentUpdateTask(requester, ActivitySettings.this, parameters, successCallback, failureCallback);
                        requester.executor.execute(task);
                    } else {
                        Log.w("UserMessagingPlatform",
                                "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.isUpdateCalled()
                                        + ", retryRequestIsInProgress=" + consentInfo.isRetryInProgress());
                    }
                } else if (consentInfo.getStatus() == 2) {
                    MainThread.handler.post(new DismissNotifier(6, dismissListener));
                } else {
                    // The form reference is filled by the form manager. When it is empty, the
                    // listener gets code 3 and nothing is shown.
                    ConsentDialog loadedForm = formManager.formReference.get();
                    if (loadedForm == null) {
                        MainThread.handler.post(new DismissNotifier(3, dismissListener));
                    } else {
                        // After the form is shown, FormUsedTask is queued on the form manager's
                        // own executor.
                        loadedForm.show(ActivitySettings.this, dismissListener);
                        FormUsedTask formUsedTask = new FormUsedTask(2, formManager);
                        formManager.executor.execute(formUsedTask);
                    }
                }
            }
        });
        findViewById(R.id.clearCache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Errors during deletion are ignored, so the toast and the restart below still
                    // happen.
                    deleteRecursive(ActivitySettings.this.getCacheDir());
                } catch (Exception ignored) {
                }
                try {

                    Toast.makeText(ActivitySettings.this, "App cache is cleared", Toast.LENGTH_SHORT).show();
                    // Restarts at the splash screen and closes this one, so the app starts again
                    // with the cache removed.
                    startActivity(new Intent(ActivitySettings.this, ActivitySplash.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.clearData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((ActivityManager) ActivitySettings.this.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                    Toast.makeText(ActivitySettings.this, "App data is cleared", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ActivitySettings.this, ActivitySplash.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void openPlayStore() {
        // The market scheme opens a store app. If no activity handles it, the catch block opens
        // the same listing as a web page.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }
}
