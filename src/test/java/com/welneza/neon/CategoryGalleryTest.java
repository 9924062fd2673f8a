/*
 * Exercises ActivityCategoryViewer and the gallery (ActivityFavoriteViewer) against the local
 * content server. open() hands a category to the viewer through the static
 * ActivityCategoryViewer.currentCategory and then builds the activity. unfetched() makes a
 * category holding only a server URL, so the viewer must fetch it. Tests then read the tabs, the
 * pages found by title through page(), the refresh layout and the no-content and try-again views.
 * The gallery test seeds one favorite and reaches the gallery from the main menu.
 */
package com.welneza.neon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.ads.Favorites;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui2.CollectionFragment;
import model.Wallpaper;
import model.WallpaperCollection;
import storage.WallpaperRepository;

/** The category viewer and the gallery, run as a user would against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGalleryTest {
    String base;

    @Before
    public void setUp() throws Exception {
        UserRun.startServer();
        // Loopback with the port taken from categoriesApi, so requests built on base reach the
        // same server the app uses.
        base = "http://127.0.0.1:" + android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.categoriesApi)).getPort();
    }

    /** Opens the viewer on a category as a category card hands it over. */
    static ActivityCategoryViewer open(WallpaperCollection category) {
        // The static is read by whichever viewer is built next; a null here makes the viewer
        // finish, as the third test checks.
        ActivityCategoryViewer.currentCategory = category;
        return Robolectric.buildActivity(ActivityCategoryViewer.class).setup().get();
    }

    WallpaperCollection unfetched(String url) {
        // Titled "Home" with an empty wallpaper list, so everything shown must come from fetching
        // the URL set below.
        WallpaperCollection category = new WallpaperCollection(0, "Home", "", "", new ArrayList<>(), "");
        category.url = base + url;
        return category;
    }

    /**
     * Returns null until a page with that title exists, which the waitFor callers poll on. Every
     * fragment is cast to CollectionFragment, so any other fragment type throws.
     */
    static CollectionFragment page(ActivityCategoryViewer viewer, String title) {
        for (Fragment f : viewer.getSupportFragmentManager().getFragments())
            if (((CollectionFragment) f).collection.title.equals(title)) return (CollectionFragment) f;
        return null;
    }

    @Test
    public void categoryIsFetchedShownAsTabsAndRefreshed() throws Exception {
        // Reports id 6 twice and id 5 once with code 1; reading the response code makes each
        // request complete. This gives Trending a top count of at least 2.
        for (int id : new int[]{6, 6, 5}) ((HttpURLConnection) new URL(base + "/report?id=" + id + "&code=1").openConnection()).getResponseCode();
        ActivityCategoryViewer viewer = open(unfetched("/category?id=6"));
        assertTrue(UserRun.waitFor(() -> page(viewer, "Random") != null && page(viewer, "Trending") != null));
        assertEquals("Random\nlatest\nTrending\n", UserRun.texts(viewer.tabLayout));
        // Index 2 is the Trending tab, which carries a custom icon view.
        assertNotNull(((View) viewer.tabViews.get(2)).findViewById(R.id.custom_tab_icon));
        // The viewer opens on tab 1, "latest", whose list holds 9 wallpapers.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(9, page(viewer, "latest").recyclerView.getAdapter().getItemCount());
        List<Wallpaper> trending = page(viewer, "Trending").adapter.wallpapers;
        // Trending is sorted by count, highest first.
        for (int i = 1; i < trending.size(); i++) assertTrue(trending.get(i - 1).count >= trending.get(i).count);
        assertTrue(trending.get(0).count >= 2);
        // Pull-to-refresh is off on "latest" and on once Random is selected.
        assertFalse(viewer.swipeRefresh.isEnabled());

        ((View) viewer.tabViews.get(0)).performClick();
        UserRun.waitFor(() -> viewer.viewPager.getCurrentItem() == 0);
        assertTrue(viewer.swipeRefresh.isEnabled());
        List<Wallpaper> random = page(viewer, "Random").adapter.wallpapers, before = new ArrayList<>(random);
        // Reads SwipeRefreshLayout's private listener so onRefresh can be called without
        // simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(viewer.swipeRefresh)).onRefresh();
        // random is the adapter's live list. After a refresh its order differs from the copy but
        // it still holds every earlier item.
        assertNotEquals(before, random);
        assertTrue(random.containsAll(before));

        viewer.close.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void failedOrEmptyAnswerShowsNoContentAndTryAgainFetchesAgain() throws Exception {
        ActivityCategoryViewer viewer = open(unfetched("/category?id=999"));
        // Category 999 yields the no-content view with the progress bar hidden.
        assertTrue(UserRun.waitFor(() -> viewer.noContentView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, viewer.progressBar.getVisibility());
        // Retargeting the held category before Try again redirects the refetch; the /similar
        // answer cannot be parsed as a category, so a toast follows.
        ActivityCategoryViewer.currentCategory.url = base + "/similar?id=999";
        viewer.tryAgainView.performClick();
        // Try again hides the no-content view at once, before the new answer arrives.
        assertEquals(View.GONE, viewer.noContentView.getVisibility());
        assertTrue(UserRun.waitFor(() -> viewer.noContentView.getVisibility() == View.VISIBLE));
        assertEquals("failed to parse data", ShadowToast.getTextOfLatestToast());
        ActivityCategoryViewer.currentCategory.url = base + "/category?id=2";
        viewer.tryAgainView.performClick();
        // A valid category builds a pager adapter and the no-content view stays hidden.
        assertTrue(UserRun.waitFor(() -> viewer.pagerAdapter != null));
        assertEquals(View.GONE, viewer.noContentView.getVisibility());
    }

    @Test
    public void heldTrendingCategoryShowsAtOnceWithoutLatestAndNoCategoryFinishes() {
        Wallpaper w = new Wallpaper();
        w.imageUrl = base + "/images/w4.jpg";
        // The category already holds a wallpaper, so its tabs appear at once and no "latest" tab
        // is added; the viewer still starts on tab 1.
        WallpaperCollection trending = new WallpaperCollection(0, "Trending", "", "", new ArrayList<>(List.of(w)), "");
        ActivityCategoryViewer viewer = open(trending);
        assertEquals("Random\nTrending\n", UserRun.texts(viewer.tabLayout));
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void galleryShowsFavoritesAndDownloadsAndOpensTheViewer() throws Exception {
        // The favorites are reset and seeded with one saved wallpaper, id 4, while downloads stay
        // empty. The Favorites page should list one item and Downloads its empty-state text.
        WallpaperRepository.all().clear();
        Favorites.list = null;
        Favorites.all().clear();
        Wallpaper w = new Wallpaper();
        w.id = 4;
        w.title = "Pink Glow";
        w.imageUrl = w.thumbnailUrl = base + "/images/w4.jpg";
        Favorites.all().add(w);
        Favorites.save();
        Favorites.list = null;
        MainActivity main = UserRun.launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.gallery);
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityFavoriteViewer gallery = Robolectric.buildActivity(ActivityFavoriteViewer.class, next).setup().get();
        assertEquals("Favorites\nDownloads\n", UserRun.texts(gallery.tabLayout));
        List<Fragment> pages = gallery.getSupportFragmentManager().getFragments();
        CollectionFragment favorites = (CollectionFragment) pages.get(0), downloads = (CollectionFragment) pages.get(1);
        assertEquals("Your downloads will appear here\n", UserRun.texts(downloads.rootView.findViewById(R.id.noContent)));
        // Waits for the favorite row to be laid out before clicking it.
        assertTrue(UserRun.waitFor(() -> favorites.recyclerView.getChildCount() == 1));
        favorites.recyclerView.getChildAt(0).performClick();
        // Opening the row starts WallpaperListViewer with the favorite, id 4, as the selected
        // wallpaper.
        assertEquals(WallpaperListViewer.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, WallpaperListViewer.selectedWallpaper.id);
    }
}
