/*
 * Runs the main screen's features under Robolectric against the local content server: category
 * tabs and retry, collection pages, category cards, the ad counter, refresh, the options menu,
 * back and rating, the tutorial, deep links and report counting. reset() clears statics that would
 * otherwise leak between tests, puts the network back online and starts the server. Helpers launch
 * the activity and wait for its pager, switch pages while idling the main looper, and read started
 * intents and the latest dialog. offline() swaps the app's Volley queue by reflection, and count()
 * reads a wallpaper's report count straight from the server.
 */
package com.welneza.neon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.welneza.neon.UserRun.*;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.RatingBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.android.volley.toolbox.*;
import java.lang.reflect.*;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import app.ui.WallpaperAdapter;
import app.ui2.*;
import model.Wallpaper;

/** The main screen's jobs, from the launcher against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void reset() throws Exception {
        // These statics outlive a test in the same JVM, so each test starts from null or empty.
        MainActivity.current = null;
        WallpaperListViewer.wallpapers = null;
        com.google.android.gms.internal.ads.Favorites.list = null;
        storage.WallpaperRepository.all().clear();
        // Drops any offline queue an earlier test left behind, before the server starts.
        offline(false);
        startServer();
    }

    /** Offline: the app's request queue reaches no server; online again: a fresh queue. */
    static void offline(boolean off) throws Exception {
        // Reflection on the private static field holding the app's request queue.
        Field queue = network.RequestQueues.class.getDeclaredField("queue");
        queue.setAccessible(true);
        // Volley's HurlStack throws an IOException when its URL rewriter returns null, so every
        // request fails without connecting.
        queue.set(null, off ? Volley.newRequestQueue(app(), new HurlStack(url -> null)) : null);
    }
    /**
     * Advances the main looper's clock by ms, running every posted task that falls due.
     */
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    static MainActivity open() throws Exception {
        MainActivity main = launch(MainActivity.class);
        assertTrue(waitFor(() -> main.viewPager.getAdapter() != null));
        return main;
    }
    /**
     * Selects page i, lets 100 ms pass, then asks the adapter for that position's item. The
     * unchecked cast returns whatever type the caller assigns, so a wrong type fails at the
     * caller.
     */
    static <T> T page(MainActivity main, int i) {
        main.viewPager.setCurrentItem(i);
        idle(100);
        return (T) main.pagerAdapter.instantiateItem(main.viewPager, i);
    }
    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }
    static String started(Activity a) { return next(a).getComponent().getClassName(); }
    static Dialog latest() { return ShadowDialog.getLatestDialog(); }
    static String dialog() { return texts(latest().getWindow().getDecorView()); }
    static Application app() { return RuntimeEnvironment.getApplication(); }
    static void rate(int stars) { ((RatingBar) latest().findViewById(R.id.ratingBar)).setRating(stars); }

    /** A finger drags the list down; Robolectric steps the spinner's animation but not the drawing that ends it. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Twelve events from y = 10 to 890 in steps of 80, all at x = 100: action 0 (down) at 10,
        // 2 (move) at 90 through 810, and 1 (up) at 890.
        for (int y = 10; y <= 890; y += 80) layout.dispatchTouchEvent(MotionEvent.obtain(0, y, y == 10 ? 0 : y < 890 ? 2 : 1, 100, y, 0));
        idle(500);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Calls the protected View.onAnimationEnd on every child, so the spinner's end handling
        // runs and the refresh completes.
        for (int i = 0; i < layout.getChildCount(); i++) end.invoke(layout.getChildAt(i));
    }

    @Test
    public void categoriesShowAsTabsAndAFailedLoadRetries() throws Exception {
        // The load fails while offline; back online, Try again loads the categories.
        offline(true);
        MainActivity main = launch(MainActivity.class);
        assertTrue(waitFor(() -> main.findViewById(R.id.noContent).getVisibility() == View.VISIBLE));
        offline(false);
        main.findViewById(R.id.tryAgain).performClick();
        assertTrue(waitFor(() -> main.viewPager.getAdapter() != null));
        assertEquals("Nature\nHome\nNeon\nMore\nHome\n", texts(main.tabLayout));
        assertEquals(1, main.viewPager.getCurrentItem());
        // Page 1 shows the collection at index 4 of main.categories in a 3-column grid.
        CollectionFragment shuffled = page(main, 1);
        assertSame(main.categories.get(4), shuffled.collection);
        assertEquals(3, ((GridLayoutManager) shuffled.recyclerView.getLayoutManager()).getSpanCount());
        // Page 3 is a grid of category cards; the titles are read from its list.
        assertEquals("Live\nAbstract\nLink\nWebsite\n", texts(((GridFragment) page(main, 3)).recyclerView));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void collectionPageBackToTopAndPullToShuffle() throws Exception {
        MainActivity main = open();
        CollectionFragment home = page(main, 1);
        // Scrolling down keeps the back-to-top button hidden, and scrolling up 100 px shows it.
        // The button then returns the list to offset 0.
        home.recyclerView.scrollBy(0, 500);
        assertEquals(View.GONE, home.backToTopButton.getVisibility());
        home.recyclerView.scrollBy(0, -100);
        assertEquals(View.VISIBLE, home.backToTopButton.getVisibility());
        home.backToTopButton.performClick();
        idle(100);
        assertEquals(0, home.recyclerView.computeVerticalScrollOffset());
        pull(home.refreshLayout);
        // Pulling Home gives the adapter a list that no longer equals the collection's own order,
        // while pulling Nature keeps the same adapter object.
        assertNotEquals(home.collection.wallpapers, ((WallpaperAdapter) home.recyclerView.getAdapter()).wallpapers);
        CollectionFragment nature = page(main, 0);
        Object before = nature.recyclerView.getAdapter();
        pull(nature.refreshLayout);
        assertSame(before, nature.recyclerView.getAdapter());
    }

    @Test
    public void categoryCardOpensLinkOrCategoryViewer() throws Exception {
        MainActivity main = open();
        GridFragment more = page(main, 3);
        // Child 2 is the "Link" card, opening a browser VIEW intent. Child 0, "Live", opens the
        // category viewer and hands it the category through the static.
        more.recyclerView.getChildAt(2).performClick();
        Intent browser = next(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org", browser.getDataString());
        more.recyclerView.getChildAt(0).performClick();
        assertEquals(ActivityCategoryViewer.class.getName(), started(main));
        assertEquals("Live", ActivityCategoryViewer.currentCategory.title);
    }

    @Test
    public void thumbnailPassesAdGateAndOpensViewer() throws Exception {
        MainActivity main = open();
        CollectionFragment home = page(main, 1);
        List<Wallpaper> list = ((WallpaperAdapter) home.recyclerView.getAdapter()).wallpapers;
        for (int i = 0; i < 3; i++) {
            home.recyclerView.getChildAt(i).performClick();
            assertEquals(WallpaperListViewer.class.getName(), started(main));
            assertSame(list.get(i), WallpaperListViewer.selectedWallpaper);
            // The viewer is handed the adapter's own list object, not a copy.
            assertSame(list, WallpaperListViewer.wallpapers);
        }
        assertEquals(5, main.interstitialCounter);
    }

    @Test
    public void refreshButtonReloadsPage() throws Exception {
        MainActivity main = open();
        CollectionFragment home = page(main, 1);
        Object before = home.recyclerView.getAdapter();
        // Refresh puts a new adapter on the current page. The button is hidden on page 2 and shown
        // again on page 1.
        main.refreshView.performClick();
        assertNotSame(before, home.recyclerView.getAdapter());
        page(main, 2);
        assertEquals(View.GONE, main.refreshView.getVisibility());
        page(main, 1);
        assertEquals(View.VISIBLE, main.refreshView.getVisibility());
    }

    @Test
    public void optionsMenuAndEmptyGalleryPages() throws Exception {
        MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.auto_changer);
        assertEquals("Download some Wallpaper first!", ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(R.id.settings);
        assertEquals(ActivitySettings2.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.gallery);
        Activity gallery = Robolectric.buildActivity(ActivityFavoriteViewer.class, next(main)).setup().get();
        assertTrue(texts(gallery.getWindow().getDecorView()).contains("Your favorite will appear here\nYour downloads will appear here"));
    }

    @Test
    public void backGoesToPageOneThenAsksForRating() throws Exception {
        // With "opens" set to "1", the second back press asks for a rating; the first only returns
        // from page 3 to page 1.
        appcore.PrefsStore.putString("opens", "1");
        MainActivity main = open();
        page(main, 3);
        main.onBackPressed();
        assertEquals(1, main.viewPager.getCurrentItem());
        main.onBackPressed();
        // Two stars lead to the feedback dialog and the activity stays open; back and then "later"
        // finishes it.
        rate(2);
        idle(100);
        assertTrue(dialog().startsWith("Send us your feedback"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        latest().findViewById(R.id.later).performClick();
        idle(100);
        assertTrue(main.isFinishing());
        MainActivity again = open();
        again.onBackPressed();
        // On a new launch, five stars open the store listing. After ShadowDialog.reset(), a null
        // latest dialog proves the next back press shows none and just finishes.
        rate(5);
        assertEquals("market://details?id=com.welneza.neon", next(again).getDataString());
        ShadowDialog.reset();
        again.onBackPressed();
        assertNull(latest());
        assertTrue(again.isFinishing());
    }

    @Test
    public void tutorialAfterFirstOpenOnly() throws Exception {
        open();
        // The tutorial appears about a second after the first open and ends with "Got it"; after
        // ShadowDialog.reset(), a second open shows no dialog.
        idle(1000);
        assertTrue(dialog().endsWith("Got it\n"));
        latest().findViewById(R.id.got_it).performClick();
        assertFalse(latest().isShowing());
        ShadowDialog.reset();
        open();
        idle(1000);
        assertNull(latest());
    }

    /** A deep link reaches the launcher with its extra, as a notification's would; the main screen it opens is shown. */
    static MainActivity deepLink(int id) {
        Robolectric.buildActivity(ActivitySplash.class, new Intent(app(), ActivitySplash.class).putExtra("deepLinkWallpaperId", id)).setup();
        // The main screen is built from the intent the splash started, so the deep-link extra
        // arrives the way the splash passes it on.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void deepLinkOpensViewerOrToasts() throws Exception {
        // Id 4 is "Pink Glow" and opens the viewer; 999 and an offline queue each end in a toast.
        MainActivity main = deepLink(4);
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(WallpaperListViewer.class.getName(), started(main));
        assertEquals("Pink Glow", WallpaperListViewer.selectedWallpaper.title);
        deepLink(999);
        assertTrue(waitFor(() -> "Wallpaper not found 1".equals(ShadowToast.getTextOfLatestToast())));
        offline(true);
        deepLink(4);
        assertTrue(waitFor(() -> "Failed to load wallpaper".equals(ShadowToast.getTextOfLatestToast())));
        // A new main screen replaces the one waiting on its deep link, which is destroyed after;
        // the answer comes once both are finished.
        offline(false);
        var old = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("deepLinkWallpaperId", 4)).create();
        // create() only: neither activity is started or resumed before the old one is destroyed.
        MainActivity newer = Robolectric.buildActivity(MainActivity.class).create().get();
        old.destroy();
        assertSame(newer, MainActivity.current);
        newer.finish();
        assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
        assertEquals(WallpaperListViewer.class.getName(), started(newer));
    }

    /** The report count the content server gives a wallpaper of the "Home" collection. */
    static int count(int id) {
        try {
            // Swaps "categories" in the API address for the Home collection's endpoint.
            String url = app().getString(R.string.categoriesApi).replace("categories", "category?id=6");
            JSONArray walls = new JSONObject(new String(new URL(url).openStream().readAllBytes())).getJSONArray("wallpapers");
            // The loop has no bound: an id missing from the array makes getJSONObject throw, and
            // the exception is rethrown unchecked.
            for (int i = 0; ; i++) if (walls.getJSONObject(i).getInt("id") == id) return walls.getJSONObject(i).getInt("count");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void viewLikeAndDownloadAreCounted() throws Exception {
        MainActivity main = open();
        CollectionFragment home = page(main, 1);
        // The count is read from the server before any action, so each step must raise it by
        // exactly one.
        int id = ((WallpaperAdapter) home.recyclerView.getAdapter()).wallpapers.get(0).id, before = count(id);
        home.recyclerView.getChildAt(0).performClick();
        Activity viewer = Robolectric.buildActivity(WallpaperListViewer.class, next(main)).setup().get();
        // Opening the viewer, liking and then saving each add one report: before + 1, + 2, + 3.
        assertTrue(waitFor(() -> count(id) == before + 1));
        viewer.findViewById(R.id.like).performClick();
        assertTrue(waitFor(() -> count(id) == before + 2));
        viewer.findViewById(R.id.main_action).performClick();
        latest().findViewById(R.id.save).performClick();
        assertTrue(waitFor(() -> count(id) == before + 3));
    }
}
