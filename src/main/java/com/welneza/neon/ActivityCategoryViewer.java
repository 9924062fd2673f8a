/*
 * Shows one wallpaper category, taken from the static currentCategory, which must be set before
 * launch; onCreate closes the screen when it is null. loadCategory either displays the wallpapers
 * already held or shows the spinner and sends a text request, handing this activity to its
 * response and error listeners. showCategory builds the tab pages from shuffled, unchanged and
 * count-sorted copies of the list, and enables pull-to-refresh only on the first page. A banner ad
 * is sized and requested once, on the first layout pass of its container.
 */
package com.welneza.neon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.SectionPagerAdapter;
import ads.BannerRequest;
import ads.BannerSize;
import ads.BannerView;
import app.ui2.CollectionFragment;
import network.RequestQueues;
import network.TextRequest;
import app.neon.util.ByCountDescComparator;
import app.neon.util.CategoryBannerListener;
import app.neon.util.CategoryErrorListener;
import app.neon.util.CategoryResponseListener;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import model.BaseCollection;
import model.Wallpaper;
import model.WallpaperCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityCategoryViewer extends AppCompatActivity {

    /**
     * Shared by every instance and kept after this activity finishes; onCreate, loadCategory and
     * showCategory all read it, so the caller sets it before starting the activity.
     */
    public static WallpaperCollection currentCategory;
    public BannerView      bannerAdView;
    public FrameLayout adContainerView;
    public TextView title;
    public ImageView close;
    public SectionPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Set on the first global layout callback so that later layout passes do not rebuild or reload
     * the banner.
     */
    public boolean adLoaded;
    public View progressBar, noContentView, tryAgainView;
    /**
     * Gets one entry each time the tab layout asks for a tab view, so a second showCategory call
     * appends to the views already stored.
     */
    public final ArrayList tabViews   = new ArrayList();
    public SmartTabLayout tabLayout;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_viewer);
        if (currentCategory == null) {
            finish();
            return;
        }

        swipeRefresh = findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because the reshuffle below is done
                // synchronously.
                swipeRefresh.setRefreshing(false);
                if (pagerAdapter != null) {
                    CollectionFragment fragment = pagerAdapter.primaryFragment;
                    if (fragment != null) {

                        // Shuffles, in place, the list owned by the visible fragment's adapter.
                        // The adapter or fragment can be missing before showCategory has run.
                        Collections.shuffle(fragment.adapter.wallpapers);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        viewPager = findViewById(R.id.viewPager);
        title = findViewById(R.id.title);
        close = findViewById(R.id.close);
        tabLayout = findViewById(R.id.viewpagertab);
        title.setText(currentCategory.title);
        progressBar = findViewById(R.id.progressBar);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        noContentView = findViewById(R.id.noContent);
        tryAgainView = findViewById(R.id.tryAgain);
        tryAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategory();
            }
        });
        // Runs before the banner setup, so a category already in memory fills the pager in this
        // same onCreate call.
        loadCategory();

        bannerAdView = new BannerView(this);
        bannerAdView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView = findViewById(R.id.adContainerView);
        adContainerView.addView(bannerAdView);

        // The listener waits for layout so the container has been measured by the time it is
        // passed to computeBannerSize.
        adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Prevent multiple initializations of banner ad.
                        if (adLoaded) {
                            return;
                        }
                        adLoaded = true;
                        BannerSize adSize = MainActivity.computeBannerSize(adContainerView, ActivityCategoryViewer.this);

                        bannerAdView.setAdSize(adSize);
                        // The banner starts hidden; its load result goes to
                        // CategoryBannerListener, which receives this activity.
                        bannerAdView.setVisibility(View.GONE);
                        BannerRequest.Builder builder = new BannerRequest.Builder();

                        BannerRequest adRequest = new BannerRequest(builder);
                        bannerAdView.setAdListener(new CategoryBannerListener(ActivityCategoryViewer.this));
                        bannerAdView.loadAd(adRequest);
                    }
                });

    }

    /**
     * Hides the loading and empty views, then builds the pager, tabs and page listener from the
     * given collection.
     */
    public final void showCategory(WallpaperCollection wallpaperCollection) {
        progressBar.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);

        String categoryTitle = wallpaperCollection.title;
        List<Wallpaper> wallpapers = wallpaperCollection.wallpapers;
        // Copies the category's id, image, description and source into a new collection, so
        // renaming it below leaves the caller's object and the screen title unchanged.
        BaseCollection collection = new WallpaperCollection(wallpaperCollection.id, categoryTitle, wallpaperCollection.image, wallpaperCollection.description, wallpapers, wallpaperCollection.source);
        List<Wallpaper> randomLinks = new ArrayList();
        List<Wallpaper> trendingLinks = new ArrayList();
        // Each tab gets its own list, so shuffling one and sorting the other do not reorder each
        // other or the source list.
        randomLinks.addAll(wallpapers);
        trendingLinks.addAll(wallpapers);
        Collections.shuffle(randomLinks);
        Collections.sort(trendingLinks, new ByCountDescComparator());
        // Id -1 and empty strings mark the two collections that are built on this screen rather
        // than loaded.
        WallpaperCollection randomCategory = new WallpaperCollection(-1, "Random", "", "", randomLinks, "");
        WallpaperCollection trendingCategory = new WallpaperCollection(-1, "Trending", "", "", trendingLinks, "");
        collection.title = "latest";

        List<BaseCollection> categories = new ArrayList<>();
        categories.add(randomCategory);
        // A trending category is not shown twice next to the trending tab.
        if (!categoryTitle.toLowerCase().equals("trending")) {

            categories.add(collection);
        }
        categories.add(trendingCategory);
        pagerAdapter = new SectionPagerAdapter(this.getSupportFragmentManager(), categories);
        pagerAdapter.firstIsPrimary = true;
        Log.e("tag1", "show data");
        viewPager.setAdapter(pagerAdapter);
        // Index 1 opens on "latest" when there are three pages, or on "Trending" when there are
        // two.
        viewPager.setCurrentItem(1);
        LayoutInflater inflater = LayoutInflater.from(this);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // The view is not attached here because the tab layout adds the returned view
                // itself.
                LinearLayout tab = (LinearLayout) inflater.inflate(R.layout.layout_tab_icon, container, false);
                ImageView icon = tab.findViewById(R.id.custom_tab_icon);
                TextView textView = tab.findViewById(R.id.title);
                // The trending tab gets the trending icon; otherwise 0 is random and 1 latest.
                icon.setImageResource(categories.get(position) == trendingCategory
                        ? R.drawable.trending
                        : position == 1
                                ? R.drawable.latest
                                : R.drawable.random);
                textView.setText(categories.get(position).title);

                tabViews.add(tab);
                return tab;
            }

        });

        // Refresh is off at first because the pager opens on index 1; onPageSelected turns it on
        // only for page 0, the shuffled Random page.
        swipeRefresh.setEnabled(false);
        tabLayout.setViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pull to refresh only works on the random tab.
                if (position == 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    /**
     * A null or empty list triggers a network fetch from the category URL. Otherwise the held list
     * is shown at once. The try-again view calls this again after a failure.
     */
    public final void loadCategory() {
        if (currentCategory.wallpapers == null || currentCategory.wallpapers.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            noContentView.setVisibility(View.GONE);

            Log.e("tag3", "link " + currentCategory.getUrl());
            String url = currentCategory.getUrl();
            TextRequest request = new TextRequest(url, new CategoryResponseListener(this), new CategoryErrorListener(this));
            RequestQueues.get(this).add(request);
        } else {
            showCategory(currentCategory);
        }
    }

}
