/*
 * Shows a gallery screen with two tabs: favourites from Favorites.all() and downloads from
 * WallpaperRepository.all(). Each list is wrapped in a collection that exists only on this screen
 * and carries a type value (1 for favourites, 2 for downloads). Both collections go to
 * SectionPagerAdapter, and GalleryTabProvider draws their tabs. The lists are read once, in
 * onCreate, and onResume and onPause only call the superclass. As on the category screen, the
 * banner ad is sized and requested once, after the first layout of its container.
 */
package com.welneza.neon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ui.SectionPagerAdapter;
import ads.BannerRequest;
import ads.BannerSize;
import ads.BannerView;
import storage.WallpaperRepository;
import app.neon.util.FavoriteBannerListener;

import com.google.android.gms.internal.ads.Favorites;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import model.BaseCollection;
import model.Wallpaper;
import model.WallpaperCollection;

import java.util.ArrayList;
import java.util.List;

public class ActivityFavoriteViewer extends AppCompatActivity {

    public BannerView                   bannerAdView;
    public FrameLayout            adContainerView;
    public TextView               title;
    public ViewPager              viewPager;
    /**
     * Guards the global layout listener, which can run on every layout pass, so the banner is set
     * up only once.
     */
    public boolean                adLoaded;
    public      ImageView  close;
    public SmartTabLayout tabLayout;
    public final ArrayList tabViews = new ArrayList();
    public List<Wallpaper> favoriteList;
    public List<Wallpaper> downloadList;

    @Override
    public final void onResume() {
        super.onResume();

    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_viewer);
        this.title = this.findViewById(R.id.title);
        this.viewPager = this.findViewById(R.id.viewPager);
        this.close = this.findViewById(R.id.close);

        this.title.setText(getString(R.string.gallery));
        this.tabLayout = this.findViewById(R.id.viewpagertab);
        this.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });


        // These are snapshots taken at creation; nothing in this activity reads them again later.
        favoriteList = Favorites.all();
        downloadList = WallpaperRepository.all();
        WallpaperCollection collection = new WallpaperCollection(-1, "Favorites", "", "", favoriteList, "");

        WallpaperCollection downloadCollection = new WallpaperCollection(-1, "Downloads", "", "", downloadList, "");

        List<BaseCollection> categories = new ArrayList<>();
        // The type value is the only thing on the collection that tells the favourites page from
        // the downloads page, since both use id -1.
        collection.type = 1;
        downloadCollection.type = 2;
        categories.add(collection);
        categories.add(downloadCollection);

        SectionPagerAdapter pagerAdapter = new SectionPagerAdapter(this.getSupportFragmentManager(), categories);
        Log.e("tag1", "show data");


        this.viewPager.setAdapter(pagerAdapter);
        LayoutInflater inflater = LayoutInflater.from(this);

        // The provider receives the same list as the adapter, so tab positions match page
        // positions.
        this.tabLayout.setCustomTabView(new GalleryTabProvider(this, inflater, categories));
        this.tabLayout.setViewPager(this.viewPager);


        this.bannerAdView = new BannerView(this);
        this.bannerAdView.setAdUnitId(this.getString(R.string.admob_banner_id));
        this.adContainerView = this.findViewById(R.id.adContainerView);
        this.adContainerView.addView(this.bannerAdView);
        this.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (adLoaded) {
                            return;
                        }
                        adLoaded = true;
                        // Runs after layout so that the container passed here has already been
                        // measured.
                        BannerSize adSize = MainActivity.computeBannerSize(adContainerView, ActivityFavoriteViewer.this);

                        bannerAdView.setAdSize(adSize);
                        // The banner stays hidden, and FavoriteBannerListener receives this
                        // activity for the load result.
                        bannerAdView.setVisibility(View.GONE);
                        BannerRequest.Builder builder = new BannerRequest.Builder();

                        BannerRequest adRequest = new BannerRequest(builder);
                        bannerAdView.setAdListener(new FavoriteBannerListener(ActivityFavoriteViewer.this));
                        bannerAdView.loadAd(adRequest);
                    }
                });

    }


    @Override
    public final void onPause() {
        super.onPause();

    }



}
