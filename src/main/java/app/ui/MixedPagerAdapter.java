/*
 * Builds one page fragment for each BaseCollection. A CollectionGroup gets a GridFragment holding
 * that group; any other item is cast to WallpaperCollection and gets a CollectionFragment. Page
 * count and titles come straight from the list.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui2.CollectionFragment;
import app.ui2.GridFragment;

import app.model.CollectionGroup;
import model.BaseCollection;
import model.WallpaperCollection;

import java.util.List;

public final class MixedPagerAdapter extends FragmentStatePagerAdapter {


    public final List<BaseCollection> items;

    public MixedPagerAdapter(FragmentManager fm, List<BaseCollection> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public final Fragment getItem(int position) {
        BaseCollection item = items.get(position);
        if (item instanceof CollectionGroup) {
            GridFragment fragment = new GridFragment();
            CollectionGroup group = (CollectionGroup) item;
            fragment.data = group;
            return fragment;
        } else {
            // A non-group item at position 1 does not show itself. The page shows the item at
            // index 4 with shuffling on, so the list needs at least five entries and index 4 must
            // be a WallpaperCollection, or this throws.
            if (position == 1) {
                WallpaperCollection collection = (WallpaperCollection)items.get(4);
                CollectionFragment fragment = new CollectionFragment();
                fragment.collection = collection;
                fragment.shuffleEnabled = true;
                return fragment;
            } else {
                // An item that is neither a CollectionGroup nor a WallpaperCollection throws
                // ClassCastException here.
                WallpaperCollection collection = (WallpaperCollection) item;
                CollectionFragment fragment = new CollectionFragment();
                fragment.collection = collection;
                fragment.shuffleEnabled = false;
                return fragment;
            }
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final String getPageTitle(int position) {
        return this.items.get(position).title;
    }
}
