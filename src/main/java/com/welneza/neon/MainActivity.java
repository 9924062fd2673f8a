/*
 * Runs the home screen: a ViewPager of category pages with custom tabs, filled through a
 * categories request shared on App, plus a banner and a counted interstitial. onCreate finishes
 * any earlier instance held in the static current, asks for notification and wake-lock
 * permissions, handles a deep-link extra, starts a consent update, shows a first-launch tutorial,
 * loads categories and sizes the banner on the first layout pass. Static helpers show the feedback
 * dialog, open the store listing and compute the banner size, and showInterstitialIfOpen routes ad
 * display from other screens through the live instance. Back returns to page 1, then offers the
 * rate dialog, whose dismissal can finish the activity.
 */
package com.welneza.neon;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.ui.MixedPagerAdapter;

import Behaviors.ScrollingFABBehavior;

import callback.ResultCallback;
import callback.SaveListener;

import app.neon.util.DialogCloseListener;
import app.neon.util.GmailBackgroundCallbackStub;
import app.neon.util.GmailBackgroundListenerStub;
import app.neon.util.MainBannerListener;
import app.neon.util.MainPageChangeListener;
import app.neon.util.MainFabClickListener;

import com.google.android.gms.internal.ads.Favorites;
import com.google.android.gms.internal.ads.ScreenSize;
import com.google.android.material.navigation.NavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import model.BaseCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.ConsentFailureListener;
import privacy.ConsentComponents;
import privacy.ConsentInfo;
import privacy.ConsentRequester;
import privacy.ConsentUpdateTask;

import network.RequestQueues;
import network.TextRequest;

import interstitial.FullScreenContentCallback;

/**
 * MainActivity
 * anchor activity for application
 * contains the homepage ui implementation : viewpager with category tabs
 *
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Tab strip bound to viewPager once categories arrive; it uses CategoryTabProvider for its tab
     * views.
     */
    public SmartTabLayout tabLayout ;


    /**
     * Floating refresh button, looked up again after each successful category load and given
     * MainFabClickListener.
     */
    public View refreshView;

    /**
     * Holds bannerAd; its laid-out width is what computeBannerSize turns into the ad width.
     */
    public FrameLayout bannerContainer ;
    /**
     * The one live instance: onCreate finishes any previous holder before taking its place, and
     * finish and onDestroy clear it only when it still points at that instance.
     */
    public static MainActivity current;
    public MixedPagerAdapter pagerAdapter ;
    /**
     * Last non-empty category list; while it is null or empty, an empty server result finishes the
     * activity.
     */
    public List<BaseCollection> categories ;
    /**
     * Set by the first onGlobalLayout call so the banner is sized and requested only once,
     * although layout passes repeat.
     */
    public boolean bannerSized = false ;
    /**
     * use this method to show the feedback dialog
     * @param  c android activity context
     */
  public static void showFeedbackDialog(Context c){
      //show feedback dialog
      final Dialog mDialog = new Dialog(c);
      // Has to run before setContentView, since Android rejects window features requested after
      // content is added.
      mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      mDialog.setContentView(R.layout.feedback_layout);
      mDialog.setCancelable(true);
      mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {

          }
      });
      mDialog.show();
        // Close and cancel both just dismiss; no feedback is sent.
        mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        final TextView text = mDialog.findViewById(R.id.text);
        text.setFocusable(true);
        // Refreshes ScreenSize.width, which the next line scales.
        ScreenSize.measure(c);
        // The panel width is 90% of ScreenSize.width, read after ScreenSize.measure(c) has run.
        mDialog.findViewById(R.id.bg).getLayoutParams().width = (int)(0.9d*ScreenSize.width);
        mDialog.findViewById(R.id.post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text shows a toast and keeps the dialog open so the user can type.
                if(text.length() > 0) {
                    //send feedback
                    String  feedbackText= text.getText().toString();
                    String email = "sender@mail.example";
                    String password = "YOUR_GMAIL_APP_PASSWORD";
                    String recipients = "feedback@mail.example";
                    // The message is built from fixed account fields, the app name as subject
                    // suffix and the typed text as body; success and failure go to the two stub
                    // callbacks.
                    com.creativityapps.gmailbackgroundlibrary.BackgroundMail.Builder builder = new com.creativityapps.gmailbackgroundlibrary.BackgroundMail.Builder(c);
                    builder.username = email;
                    builder.password = password;
                    builder.mailTo = recipients;
                    builder.type = "text/plain";
                    builder.subject = "Feedback from app :" + c.getString(R.string.app_name);
                    builder.body = feedbackText;
                    builder.onSuccess = new GmailBackgroundCallbackStub();
                    builder.onFail = new GmailBackgroundListenerStub();
                    com.creativityapps.gmailbackgroundlibrary.BackgroundMail mail = new com.creativityapps.gmailbackgroundlibrary.BackgroundMail(builder);
                    // Each required field is checked non-empty before sending; an empty one throws
                    // IllegalArgumentException from the click handler.
                    if (TextUtils.isEmpty(mail.username)) {
                        throw new IllegalArgumentException("You didn't set a Gmail username");
                    }
                    if (TextUtils.isEmpty(mail.password)) {
                        throw new IllegalArgumentException("You didn't set a Gmail password");
                    }
                    if (TextUtils.isEmpty(mail.mailTo)) {
                        throw new IllegalArgumentException("You didn't set a Gmail recipient");
                    }
                    if (TextUtils.isEmpty(mail.body)) {
                        throw new IllegalArgumentException("You didn't set a body");
                    }
                    if (TextUtils.isEmpty(mail.subject)) {
                        throw new IllegalArgumentException("You didn't set a subject");
                    }
                    ConnectivityManager connectivityManager = (ConnectivityManager)mail.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A missing active network is only logged; the send task below is still
                    // started.
                    boolean connected = connectivityManager.getActiveNetworkInfo() != null;
                    if (!connected) {
                        Log.d("BackgroundMail", "you need internet connection to send the email");
                    }

                    // Queues the send in the background and closes the dialog at once, without
                    // waiting for the outcome.
                    mail.new SendEmailTask().execute(new String[0]);
                    mDialog.dismiss();
                }else{
                    Toast.makeText(c, c.getString(R.string.feedback_empty),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * use this method to open the app store
     * @param activity android activity
     */
    public static void openStoreListing(MainActivity activity){
        // Tries the store app's market URI first; only when no activity can handle it does the
        // catch open the web listing.
        final String packageName = activity.getPackageName();//application package name used in the store url
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName));
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(viewIntent);
        }catch(ActivityNotFoundException e){
            //open the web listing if no store app is installed
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(i);
        }


    }
    public ViewPager viewPager;
    public static boolean interstitialLoading = false ;

    /**
     * Returns an adaptive banner size from the container width and screen height. Height comes
     * from width bands: over 655dp scales 728x90, 633–655 is 81, 527–632 scales 468x60, 433–526 is
     * 68, and narrower widths scale 320x50. It is then capped at 15% of the screen height (at most
     * 90) and raised to at least 50. Example: 360dp wide on an 800dp-tall screen gives
     * round(360/320*50)=56, cap min(90,120)=90, so 360x56.
     */
    public static ads.BannerSize computeBannerSize(FrameLayout bannerContainer, AppCompatActivity activity) {
        String tag = "tag63";
        Rect bounds=null;
        // From API 30 the window bounds give a fallback width; below that bounds stays an empty
        // Rect, so the fallback width is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            bounds = windowMetrics.getBounds();
        }else{
             bounds = new Rect();
        }

        // Before layout the container width is 0, which is why the banner is sized from a
        // global-layout listener.
        float originalWidthPixels = bannerContainer.getWidth() ;
        if(originalWidthPixels == 0)
            originalWidthPixels=bounds.width() ;
        
        float density = activity.getResources().getDisplayMetrics().density;
        int originalWidthDp = (int) (originalWidthPixels/density);


        Log.e(tag,"banner width : "+originalWidthDp) ;
        ads.BannerSize finalSize = ads.BannerSize.STANDARD ;

        int maxHeight = -1 ;

        Resources res = null ;
        // Screen height comes from the application context's resources when there is one,
        // otherwise from the activity's.
        Context c = (activity.getApplicationContext() != null) ? activity.getApplicationContext() : activity;
        res = c.getResources();

        DisplayMetrics displayMetrics = null;
        if (res != null && (displayMetrics = res.getDisplayMetrics()) != null
                && res.getConfiguration() != null) {
            // Screen height in dp: e.g. 2400px at density 3.0 gives 800.
            maxHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        }


        // Without display metrics the size is INVALID, but it is still marked adaptive below.
        if (maxHeight == -1) {
            finalSize = ads.BannerSize.INVALID;
        } else {

            final int minHeight = 50 ;

            // at most 15% of the screen height, capped at 90
            int maxHeightPortion = Math.min(90, Math.round(maxHeight * 0.15f));

            int bannerHeight; // follow typical banner height logic
            if (originalWidthDp > 655) {
                // ratio of 728 / 90
                bannerHeight = Math.round(originalWidthDp / 728f * 90f);
            } else if (originalWidthDp > 632) {
                bannerHeight = 81;
            } else if (originalWidthDp > 526) {
                // ratio of 468 / 60
                bannerHeight = Math.round(originalWidthDp / 468f * 60f);
            } else if (originalWidthDp > 432) {
                bannerHeight = 68;
            } else {
                // ratio of 320 / 50
                bannerHeight = Math.round(originalWidthDp / 320f * 50f);
            }

            // Cap first, then floor, so the 50dp minimum wins over the cap: a width of 640dp gives
            // 81, capped to 45 on a 300dp screen, raised to 50.
            int finalHeight = Math.min(bannerHeight, maxHeightPortion);
            finalHeight = Math.max(finalHeight, minHeight);
            finalSize = new ads.BannerSize(originalWidthDp, finalHeight);

        }
        finalSize.adaptive = true ;

         return finalSize ;



    }


    /**
     * Shows the interstitial through the main screen when one is open. Without one (a deep link
     * can open the viewer after it ended), the callback goes ahead at once.
     */
    public static void showInterstitialIfOpen(ResultCallback callback, boolean showAfterWaiting) {
        if (current != null) current.showInterstitial(callback, showAfterWaiting);
        else callback.onResult(null);
    }

    /**
     * Counts every call and shows a loaded ad only when the count has reached 4. With no ad and no
     * load running it starts one; while a load runs it just continues. The callback is run exactly
     * once per call on each path.
     */
    public final void showInterstitial(ResultCallback callback, boolean showAfterWaiting) {
        Log.e("tag77","show inter called "+interstitialCounter) ;
        // Counter starts at 2, so the first call makes 3 and skips, and the second makes 4 and may
        // show. The counter keeps rising while no ad is ready, so the first call after a load
        // completes shows it.
        interstitialCounter++;
        if(interstitialCounter < 4) {

            callback.onResult(null);
            return;
        }



        if(interstitialAd != null){
            Log.e("tag77","shwoing inter now ") ;
            // With showAfterWaiting, the caller continues before the ad appears. Otherwise the
            // callback runs only from onAdDismissedFullScreenContent(), which also clears the ad, resets the counter to 0 (four
            // more calls before the next show) and starts the next load.
            if(showAfterWaiting) callback.onResult(null);
            interstitialAd.setContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    interstitialCounter = 0;
                    if(callback!=null && !showAfterWaiting)
                    callback.onResult(null);
                    loadInterstitial();
                }
            });

            interstitialAd.show(MainActivity.this);
        }else
        if(interstitialAd == null && !interstitialLoading){
            callback.onResult(null);
            Log.e("tag77","caling loadinter ") ;
            loadInterstitial();
        }else{
            callback.onResult(null);
        }
    }

    /**
     * Set by a successful load and cleared when the shown ad is dismissed.
     */
    public interstitial.FullScreenInterstitial interstitialAd = null;

    /**
     * Only reset to 0 in the dismissal callback; see showInterstitial for how it gates display.
     */
    public int interstitialCounter = 2;
    /**
     * Marks the static loading flag before requesting so showInterstitial won't start a second
     * load; both outcomes clear it, and only success stores the ad.
     */
    public final void loadInterstitial(){

        ads.BannerRequest.Builder builder = new ads.BannerRequest.Builder();
        ads.BannerRequest adRequest = new ads.BannerRequest(builder);
        interstitialLoading = true ;
        interstitial.FullScreenInterstitial.load(App.instance, App.instance.getString(R.string.admob_interstitial_id), adRequest, new interstitial.InterstitialLoadCallback() {
            @Override
            public void onFailed(ads.BannerError loadAdError) {
                interstitialLoading = false ;
                Log.e("tag77","inter  onAdFailedToLoad "+loadAdError.message) ;
            }

            @Override
            public void onLoaded(Object loadedAd) {
                interstitialAd= (interstitial.FullScreenInterstitial) loadedAd ;

                interstitialLoading = false ;
                Log.e("tag77","inter onAdLoaded" ) ;

            }
        });

    }




    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps one MainActivity: an older instance is finished before this one becomes current.
        if(current != null){
            current.finish();

        }
        current = this ;
        // Requests both permissions together if either is missing; the result comes back to
        // onRequestPermissionsResult under the same request code 35.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.WAKE_LOCK
            }, 35);

        }

        // The deep-link extra uses -1 as its absent value; any other id opens the loading dialog
        // and request in openDeepLink.
        if (getIntent().getExtras() != null) {
            // Extract the deep link extra
            int openWallpaperId = getIntent().getIntExtra("deepLinkWallpaperId", -1);
            // Open deep linked wallpaper
            if (openWallpaperId != -1)
                openDeepLink(openWallpaperId);
            else
                Log.e("tag6", "deep link "+openWallpaperId+" is not supported") ;

        }else {
            Log.e("tag6", "deep link not found") ;
        }

        Locale locale = Locale.getDefault();
        // Both branches inflate the same layout, so text direction does not change the view tree.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_LTR) {
            setContentView(R.layout.activity_main);
        } else {
            setContentView(R.layout.activity_main);
        }

        viewPager = findViewById(R.id.viewPager) ;
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.refresh).getLayoutParams()).setBehavior(new ScrollingFABBehavior(this, null));

        // The listener receives the holder that carries consentInfo, and the failure listener is
        // given to the same task.
        appcore.ConsentHolder consentHolder = new appcore.ConsentHolder() ;

        ConsentInfo consentInfo =  ConsentComponents.get(this).consentInfo();
        consentHolder.consentInfo = consentInfo ;
        consent.ConsentParameters.Builder parametersBuilder = new consent.ConsentParameters.Builder();
        parametersBuilder.tagForUnderAgeOfConsent = false ;

        consent.ConsentParameters parameters = new consent.ConsentParameters(parametersBuilder) ;
        appcore.ConsentUpdateListener listener = new appcore.ConsentUpdateListener(consentHolder,MainActivity.this) ;
        ConsentFailureListener fail =new ConsentFailureListener();
        // The requested flag is written under consentInfo.lock. The last request is stored before the
        // task is queued on the manager's executor.
        synchronized (consentInfo.lock) {
            consentInfo.updateCalled = true;
        }
        consentInfo.requestParameters = parameters;
        ConsentRequester requester = consentInfo.requester;
        ConsentUpdateTask task = new ConsentUpdateTask(requester, this, parameters, listener, fail);
        requester.executor.execute(task);

        // Launch counter, read as an int and written back as its decimal string; the tutorial
        // shows only while it is 1 or less.
        int opens = appcore.PrefsStore.getInt("opens")+1;
        appcore.PrefsStore.putString("opens",opens+"");
        if(opens<=1){
            // show the tutorial dialog on first launch
            new CountDownTimer(700, 700) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    final Dialog mDialog = new Dialog(MainActivity.this);
                    mDialog.setContentView(R.layout.tuto1_dialog) ;
                    mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    Window window = mDialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    wlp.gravity = Gravity.END | Gravity.TOP;
                    window.setAttributes(wlp);
                    mDialog.findViewById(R.id.got_it).setOnClickListener(new DialogCloseListener(mDialog));
                    mDialog.show();

                    // The width is set after show(), using ScreenSize.width as last measured, at
                    // two thirds of it.
                    mDialog.findViewById(R.id.bg).getLayoutParams().width= (int)(ScreenSize.width/1.5f) ;
                }
            }.start();
        }



        tabLayout = findViewById(R.id.viewpagertab);
        Toolbar toolbar = findViewById(R.id.toolbar);

        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);

        // Takes the first TextView child of the toolbar as the title.
        TextView mTitle=null;
        if(toolbar!=null)
            for(int i=0;i<toolbar.getChildCount();i++){
                if(toolbar.getChildAt(i) instanceof  TextView){

                    mTitle = (TextView) toolbar.getChildAt(i) ;
                    break ;
                }
            }

        // When the toolbar has no TextView child, mTitle stays null; this catch, which also covers
        // a failed font load, then leaves the default title style.
        try{

            mTitle.setTextSize(16);
            mTitle.setTypeface(Typeface.createFromAsset(getAssets(),"title_font.ttf"));
            mTitle.setTextColor(ContextCompat.getColor(this,R.color.iconsColor));
        }catch (Exception ex){}


        Favorites.all();
        startup.StartupTasks.run();


        // The try-again button repeats the same load, which is how the no-content screen recovers.
        loadCategories();
        findViewById(R.id.tryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories() ;
            }
        });

        // The banner goes into the container now but gets no size or request until the first
        // layout pass gives the container a width.
        bannerAd = new ads.BannerView(this);
        bannerAd.setAdUnitId(getString(R.string.admob_banner_id));
        bannerContainer = findViewById(R.id.adContainerView);
        bannerContainer.addView(bannerAd);

        ViewTreeObserver viewTreeObserver = bannerContainer.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(bannerSized) return ;
                    bannerSized = true ;
                    ads.BannerSize adSize = computeBannerSize(bannerContainer,MainActivity.this) ;
                    bannerAd.setAdSize(adSize);
                    // The banner stays hidden while its request is in flight; MainBannerListener
                    // receives the load events.
                    bannerAd.setVisibility(View.GONE) ;
                    ads.BannerRequest.Builder builder = new ads.BannerRequest.Builder();
                    ads.BannerRequest adRequest = new ads.BannerRequest(builder);

                    bannerAd.setAdListener(new MainBannerListener(MainActivity.this));


                    bannerAd.loadAd(adRequest);
                }
            });



        // Preloads the interstitial so one can be ready by the time the counter allows showing.
        loadInterstitial();

    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same deep-link handling as onCreate, for intents delivered to the already running
        // instance.
        if (intent.getExtras() != null) {
            // Extract the deep link extra
            int openWallpaperId = intent.getIntExtra("deepLinkWallpaperId", -1);
            // Open deep linked wallpaper
            if (openWallpaperId != -1)
                openDeepLink(openWallpaperId);
            else
                Log.e("tag6", "deep link "+openWallpaperId+" is not supported") ;
        }else
            Log.e("tag6", "deep link not found") ;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the static reference unless a newer instance holds it, and releases the banner;
        // bannerAd is null afterwards.
        if (current == this) current = null ;
        if(bannerAd != null) bannerAd.destroy();
        bannerAd = null ;
    }

    /**
     * Created in onCreate, sized and loaded on the first layout pass, destroyed and nulled in
     * onDestroy.
     */
    public ads.BannerView bannerAd=null;

    //show rate us dialog on app exit
    public boolean ratingSkipped = false ;

    /**
     * Returns false without showing anything when the user earlier chose the store or was marked
     * rated, unless showPermanent forces the dialog; otherwise it shows it and returns true. With
     * finishAfterDismiss, any dismissal finishes the activity except one after a low rating.
     */
    public final boolean showRateDialog(boolean finishAfterDismiss, boolean showPermanent, Context c){
        // Reset per call so a skip from an earlier dialog cannot stop this one from finishing.
        ratingSkipped = false;
        if(appcore.PrefsStore.getInt("rateUsNever")==1 || appcore.PrefsStore.getInt("rated")==1)
            if(!showPermanent)
                return false;

        //show rate us dialog
        final Dialog mDialog = new Dialog(c);
        mDialog.setContentView(R.layout.rate_us_layout) ;
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
        ScreenSize.measure(this);
        RatingBar ratingBar = mDialog.findViewById(R.id.ratingBar) ;
        mDialog.findViewById(R.id.bg).getLayoutParams().width= (int)(0.8d*ScreenSize.width) ;

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Log.e("tag1","rating "+rating) ;
                    // 4 stars or more go to the store and disable the exit prompt; 3.5 and below
                    // show a thanks toast and open the feedback dialog.
                    if(rating > 3.5f){
                        appcore.PrefsStore.putString("rateUsNever","1");
                        openStoreListing(MainActivity.this);
                        mDialog.dismiss();
                    }else{
                        Toast.makeText(MainActivity.this, getString(R.string.feedback_apperciated),Toast.LENGTH_SHORT).show();
                        MainActivity.showFeedbackDialog(MainActivity.this);
                                   // Must be set before dismiss(), because dismiss runs the
                                   // dismiss listener that reads it.
                                   ratingSkipped = true ;
                        mDialog.dismiss();

                    }


            }
        });

        //add click listener on rateus button
        mDialog.findViewById(R.id.rateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same outcome as a high rating: the prompt is disabled and the store opens.
                appcore.PrefsStore.putString("rateUsNever","1");
                openStoreListing(MainActivity.this) ;
                mDialog.dismiss();
            }
        });

        //add click listener on later button
        mDialog.findViewById(R.id.later).setOnClickListener(new DismissOnClickListener(mDialog));

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(finishAfterDismiss)
                    if(!ratingSkipped)
                        finish();
            }
        });

        return true ;

    }
    @Override
    public final void finish() {
        super.finish();
        // Clears the static reference, unless a newer instance holds it, so the next onCreate has
        // nothing to finish.
        if (current == this) current = null ;
    }


    @Override
    public final void onBackPressed() {
        // Page 1 is the default page; back from any other page returns there first.
        if(viewPager.getCurrentItem()!=1){
            viewPager.setCurrentItem(1) ;
        }else
            //show rate us dialog
            if(!showRateDialog(true,false,this))
                super.onBackPressed();
    }
    /**
     * Loading dialog for the pending deep link; both outcomes dismiss it and set it back to null.
     */
    public Dialog deepLinkDialog = null;
    /*
    DEEP LINK LAUNCH
     */
    public final void openDeepLink(int id){

        Log.e("tag6","loading deep link "+id) ;
        // Failures building the loading dialog are swallowed so the request below is still sent.
        try {
            deepLinkDialog = new Dialog(MainActivity.this);
            deepLinkDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            deepLinkDialog.setContentView(R.layout.loading_dialog) ;
            deepLinkDialog.show();
            deepLinkDialog.findViewById(R.id.bg).getLayoutParams().width= (int)(0.8d * ScreenSize.width) ;

        }catch (Exception ex){}

        wallpaperdata.RequestState requestState = new wallpaperdata.RequestState();

        // Success opens the viewer only when the first item is a WallpaperCollection with
        // wallpapers. The three toasts tell apart a mismatched type, an empty collection and an
        // empty or null result.
        SaveListener callback = new SaveListener() {
            @Override
            public void onSuccess(Object object) {
                List collections = (List) object;
                Log.e("tag6","opening deep link ");
                if(collections!=null && collections.size() > 0){
                    if(collections.get(0) instanceof model.WallpaperCollection){
                        model.WallpaperCollection collection = (model.WallpaperCollection) collections.get(0);
                        if(collection.wallpapers!=null && collection.wallpapers.size()>0){
                            Intent intent =  new Intent(MainActivity.this, WallpaperListViewer.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            List<model.Wallpaper> list = collection.wallpapers ;
                            // The viewer receives its list and starting wallpaper through its
                            // static fields, set before startActivity.
                            WallpaperListViewer.wallpapers = list;
                            WallpaperListViewer.selectedWallpaper = WallpaperListViewer.wallpapers.get(0);
                            MainActivity.this.startActivity(intent);
                        }else{
                            Toast.makeText(MainActivity.this, "Wallpaper not found 1",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(MainActivity.this, "Wallpaper not found 2",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(MainActivity.this, "Wallpaper not found 3",Toast.LENGTH_SHORT).show();
                }
                if(MainActivity.this.deepLinkDialog!=null)
                    try{
                        MainActivity.this.deepLinkDialog.dismiss();}catch(Exception ex){

                    }
                MainActivity.this.deepLinkDialog = null;
            }

            @Override
            public void onError(int i) {
                Toast.makeText(MainActivity.this, "Failed to load wallpaper",Toast.LENGTH_SHORT).show();
                if(MainActivity.this.deepLinkDialog!=null)
                    try{
                        MainActivity.this.deepLinkDialog.dismiss();}catch(Exception ex){

                    }
                MainActivity.this.deepLinkDialog = null;
            }
        };

        // The id is appended to the deepLink string resource with a fixed app parameter; the
        // response and error listeners share requestState and forward to callback.
        String url =  App.instance.getString(R.string.deepLink)+"&&app=com.example.wallpaper.app&&id="+id ;
        Log.e("tag1","get data from server "+url) ;
        requestState.oneShot = true ;
        TextRequest req = new TextRequest(url, new wallpaperdata.ResponseListener(requestState,callback),new wallpaperdata.ErrorListener(requestState,callback));
        RequestQueues.get(App.instance).add(req);

    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 35: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 1 && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this,"Please accept permisions to use this app",Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_options, menu);

        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Each item starts its screen or dialog, and every item, handled or not, returns the
        // superclass result.
        if (itemId == R.id.auto_changer) {
            WallpaperListViewer.showAutoChangerDialog(this);
        } else if (itemId == R.id.settings) {
            Intent intent =  new Intent(this, ActivitySettings2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (itemId == R.id.gallery) {
            Intent intent =  new Intent(this, ActivityFavoriteViewer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * get wallpaper categories from servers
     * if data can be retrieved display it to user
     * and if the categories have never been fetched before close the activity
     */
    public final void loadCategories() {
        // If the status views are missing, the activity finishes instead of loading.
        try {
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            findViewById(R.id.container).setVisibility(View.GONE);
            findViewById(R.id.noContent).setVisibility(View.GONE);
        } catch (Exception ex) {
            finish();
            return;
        }

        SaveListener callback = new SaveListener() {
            @Override
            public void onSuccess(Object object) {
                Log.e("tag2", "captured data, showing it now");
                List list = (List) object;
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                findViewById(R.id.container).setVisibility(View.VISIBLE);
                findViewById(R.id.noContent).setVisibility(View.GONE);
                // An empty result finishes the activity only when no categories were loaded
                // before. Otherwise the loaded categories stay shown.
                if (list == null || list.size() == 0) {
                    if (categories == null || categories.size() == 0) {
                        finish();
                    }
                    return;
                }
                // A non-empty result replaces the categories and builds a new adapter from them.
                categories = list;
                pagerAdapter = new MixedPagerAdapter(getSupportFragmentManager(), categories);
                Log.e("tag1", "show data");
                try {
                    viewPager.setAdapter(pagerAdapter);
                } catch (Exception ex) {
                    // fall back to notifying the adapter of the data change
                    if (viewPager != null) {
                        if (pagerAdapter != null) {
                            try {
                                pagerAdapter.notifyDataSetChanged();
                            } catch (Exception ignored) {}
                        }
                    }
                }
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                refreshView = findViewById(R.id.refresh);
                // The custom tab view and the page listener are set before setViewPager, which
                // builds the tabs from the adapter.
                tabLayout.setCustomTabView(new CategoryTabProvider(MainActivity.this, inflater));
                viewPager.addOnPageChangeListener(new MainPageChangeListener(MainActivity.this));
                tabLayout.setOnPageChangeListener(new TabPageChangeListener(MainActivity.this));
                tabLayout.setViewPager(viewPager);
                findViewById(R.id.refresh).setOnClickListener(new MainFabClickListener(MainActivity.this));
                // Opens page 1, the page onBackPressed treats as home.
                viewPager.setCurrentItem(1);
            }

            @Override
            public void onError(int i) {
                // Failure hides loading and content and shows the no-content view with its
                // try-again button.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                findViewById(R.id.container).setVisibility(View.GONE);
                findViewById(R.id.noContent).setVisibility(View.VISIBLE);
            }
        };

        App app = App.instance;
        // The request state lives on App, created by the first load and reused by later loads and
        // later MainActivity instances.
        wallpaperdata.RequestState request = app.categoriesRequest;
        if (request != null) {
            request.load(callback);
        } else {
            (app.categoriesRequest = new wallpaperdata.RequestState()).load(callback);
        }
    }

    public final ArrayList demoItems = new ArrayList<>();


    /**
     * Shares the store web link through a chooser; any failure only prints its stack trace.
     */
    public final void shareApp(){
        try
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_name));
            String shareText = "https://play.google.com/store/apps/details?id=" + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            Intent i = Intent.createChooser(sendIntent, "Choose one");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


}
