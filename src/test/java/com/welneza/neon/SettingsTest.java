/*
 * Covers the settings menu (ActivitySettings2), the settings screen (ActivitySettings), feedback
 * mail, and consent when the app starts. setUp launches MainActivity with the local server and
 * drains the started intents, so next() and follow() see only intents from the test's own clicks.
 * follow() checks the next intent's target and builds that activity from it, which chains the menu
 * to the screen. The feedback test binds a ServerSocket on the configured SMTP host and port, and
 * receiveOneMail() answers one SMTP session on another thread so the mail text can be checked.
 */
package com.welneza.neon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import privacy.ConsentComponents;
import privacy.ConsentInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Application app;
    ShadowApplication shadowApp;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // A static main screen left by an earlier test would outlive it, so it is cleared first.
        MainActivity.current = null;
        storage.WallpaperRepository.all().clear();
        UserRun.startServer();
        main = UserRun.launch(MainActivity.class);
        while (shadowApp.getNextStartedActivity() != null) ;
    }

    String next() {
        return shadowApp.getNextStartedActivity().getComponent().getClassName();
    }

    /** Starts the activity the last click asked for and returns it. */
    <T extends Activity> T follow(Class<T> expected) {
        // Consumes the next intent; with none queued, the getComponent call throws.
        Intent next = shadowApp.getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    Dialog latestDialog() throws InterruptedException {
        UserRun.waitFor(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsMenuOpensEachItem() throws Exception {
        shadowOf(main).clickMenuItem(R.id.settings);
        ActivitySettings2 menu = follow(ActivitySettings2.class);
        menu.findViewById(R.id.nav_favorite).performClick();
        assertEquals(ActivityFavoriteViewer.class.getName(), next());
        menu.findViewById(R.id.nav_rate_us).performClick();
        assertNotNull(latestDialog().findViewById(R.id.ratingBar));
        menu.findViewById(R.id.awc).performClick();
        assertEquals("Download some Wallpaper first!", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.nav_share).performClick();
        Intent chooser = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the Intent.EXTRA_INTENT extra of the chooser intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.welneza.neon", share.getStringExtra(Intent.EXTRA_TEXT));
        menu.findViewById(R.id.nav_feedback).performClick();
        assertNotNull(latestDialog().findViewById(R.id.post));
        menu.findViewById(R.id.nav_settings).performClick();
        assertEquals(ActivitySettings.class.getName(), next());
        menu.findViewById(R.id.nav_about).performClick();
        ActivityAbout about = follow(ActivityAbout.class);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.myversionName)).getText().toString());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void settingsScreenSwitchStarsRateConsentAndClearing() throws Exception {
        // The key is used as spelled. "1" makes the switch start unchecked, and one click stores
        // "0".
        appcore.PrefsStore.putString("notificationDiasbled", "1");
        shadowOf(main).clickMenuItem(R.id.settings);
        follow(ActivitySettings2.class).findViewById(R.id.nav_settings).performClick();
        ActivitySettings settings = follow(ActivitySettings.class);
        Switch notifications = settings.findViewById(R.id.notificationSwitch);
        assertFalse(notifications.isChecked());
        notifications.performClick();
        assertEquals("0", appcore.PrefsStore.getString("notificationDiasbled"));

        // Three stars dim the fourth to 0.4 and open the feedback dialog; four stars light the
        // fourth and open the market link.
        settings.findViewById(R.id.s3).performClick();
        assertEquals(0.4f, settings.fourthStar.getAlpha(), 0);
        assertEquals(1f, settings.thirdStar.getAlpha(), 0);
        assertNotNull(latestDialog().findViewById(R.id.post));
        settings.findViewById(R.id.s4).performClick();
        assertEquals(1f, settings.fourthStar.getAlpha(), 0);
        assertEquals(0.4f, settings.fifthStar.getAlpha(), 0);
        assertEquals(Uri.parse("market://details?id=com.welneza.neon"), shadowApp.getNextStartedActivity().getData());

        // No store app: only a browser answers the web listing.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.welneza.neon"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent nothing resolves throws, so the market link
        // fails and only the registered web listing can open.
        shadowApp.checkActivities(true);
        settings.findViewById(R.id.rateUs).performClick();
        assertEquals(web.getData(), shadowApp.getNextStartedActivity().getData());
        shadowApp.checkActivities(false);

        // The consent stand-in answers "not required": the row stays hidden; a click retries the update once.
        ConsentInfo consent = ConsentComponents.get(settings).consentInfo();
        // The first click starts a consent retry. The second, sent while it runs, is refused with
        // the logged message, and status 1 keeps the row hidden.
        settings.findViewById(R.id.gdpr).performClick();
        assertTrue(consent.isRetryInProgress());
        settings.findViewById(R.id.gdpr).performClick();
        assertTrue(ShadowLog.getLogsForTag("UserMessagingPlatform").get(0).msg.startsWith("Retry request is not executed"));
        assertTrue(UserRun.waitFor(() -> !consent.isRetryInProgress()));
        assertEquals(1, consent.getStatus());
        assertNotEquals(View.VISIBLE, settings.findViewById(R.id.gdpr_parent).getVisibility());

        // A file in a cache subfolder; clearing the cache deletes it, restarts at the splash and
        // finishes the screen.
        File cached = new File(settings.getCacheDir(), "some/cached.file");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.clearCache).performClick();
        assertFalse(cached.exists());
        assertEquals(ActivitySplash.class.getName(), next());
        assertTrue(settings.isFinishing());

        settings.findViewById(R.id.clearData).performClick();
        // The shadow records the call that clears the app's user data.
        assertTrue(shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }

    @Test
    public void feedbackIsMailedToTheSmtpSetting() throws Exception {
        int port = Integer.parseInt(app.getString(R.string.smtp_port));
        // The socket is bound before the click, so the app's connection waits in the backlog of 1
        // even before accept runs.
        try (ServerSocket smtp = new ServerSocket(port, 1, InetAddress.getByName(app.getString(R.string.smtp_host)))) {
            CompletableFuture<String> mailed = CompletableFuture.supplyAsync(() -> receiveOneMail(smtp));
            shadowOf(main).clickMenuItem(R.id.settings);
            follow(ActivitySettings2.class).findViewById(R.id.nav_feedback).performClick();
            Dialog feedback = latestDialog();
            feedback.findViewById(R.id.post).performClick();
            // An empty post only toasts and keeps the dialog open; a filled one closes it and
            // sends mail.
            assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
            assertTrue(feedback.isShowing());
            ((EditText) feedback.findViewById(R.id.text)).setText("Lovely neon wallpapers");
            feedback.findViewById(R.id.post).performClick();
            assertFalse(feedback.isShowing());
            // Waits up to 20 s for the session; the mail is passed as the failure message so a bad
            // mail is shown.
            String mail = mailed.get(20, TimeUnit.SECONDS);
            assertTrue(mail, mail.contains("Lovely neon wallpapers"));
            assertTrue(mail, mail.contains("Feedback from app :" + app.getString(R.string.app_name)));
        }
    }

    /** Speaks just enough SMTP to take one mail; returns what the client sent. */
    static String receiveOneMail(ServerSocket smtp) {
        StringBuilder got = new StringBuilder();
        try (Socket s = smtp.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            // The 220 greeting must come first, since a client waits for it before sending
            // commands.
            out.print("220 test\r\n");
            out.flush();
            boolean data = false;
            // Every line is kept. Lines inside DATA get no reply until the lone ".", which gets
            // 250; DATA gets 354, QUIT 221 and any other command 250. The loop ends when the
            // client closes.
            for (String line; (line = in.readLine()) != null; ) {
                got.append(line).append('\n');
                String reply = "250 ok";
                if (data && !line.equals(".")) continue;
                if (data) data = false;
                else if (line.startsWith("DATA")) { data = true; reply = "354 go"; }
                else if (line.startsWith("QUIT")) reply = "221 bye";
                out.print(reply + "\r\n");
                out.flush();
            }
        } catch (Exception e) {
            // A failure is appended to the text, so it shows up in the assertion message.
            got.append(e);
        }
        return got.toString();
    }

    @Test
    public void imageViewerFinishesAndConsentAtStartHoldsNothing() throws Exception {
        // Created with no extras, the image viewer finishes at once.
        assertTrue(Robolectric.buildActivity(ActivityImageViewer.class).create().get().isFinishing());
        ConsentInfo consent = ConsentComponents.get(main).consentInfo();
        CountDownLatch updated = new CountDownLatch(1);
        // Queues a countdown on the consent requester's executor and waits up to 5 s for it to
        // run. Consent then reports status 1 with no dialog, and the main screen loads normally.
        consent.requester.executor.execute(updated::countDown);
        assertTrue(updated.await(5, TimeUnit.SECONDS));
        UserRun.waitFor(() -> true);
        assertEquals(1, consent.getStatus());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
        assertTrue(UserRun.waitFor(() -> main.viewPager.getAdapter() != null));
    }
}
