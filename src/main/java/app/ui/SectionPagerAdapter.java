/*
 * Pages a list of collections as CollectionFragments with shuffling off. It can keep a reference
 * to the fragment built for the first page so that callers can reach it.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui2.CollectionFragment;

import model.BaseCollection;
import model.WallpaperCollection;

import java.util.List;

public final class SectionPagerAdapter extends FragmentStatePagerAdapter {


    public final List<BaseCollection> items;
    /**
     * Must be true before page 0 is created, or primaryFragment is not filled.
     */
    public boolean firstIsPrimary = false;
    /**
     * Holds the last fragment created for position 0. It stays null while firstIsPrimary is false
     * and is replaced if the pager recreates that page.
     */
    public CollectionFragment primaryFragment;

    public SectionPagerAdapter(FragmentManager fm, List<BaseCollection> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public final Fragment getItem(int position) {
         BaseCollection item = items.get(position);
         // Every item must be a WallpaperCollection; any other BaseCollection throws
         // ClassCastException.
         WallpaperCollection collection = (WallpaperCollection) item;
         CollectionFragment fragment = new CollectionFragment();
         fragment.collection = collection;
         fragment.shuffleEnabled = false;
         if (position == 0 && firstIsPrimary)
             primaryFragment = fragment;
         return fragment;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final String getPageTitle(int position) {
        return items.get(position).title;
    }
}
