package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.z_2;

import app.ui2.CollectionFragment;
import app.ui2.GridFragment;

import app.model.PagerItem;
import app.model.WallpaperCollection;
import app.model.WallpaperGroup;

import java.util.List;

public final class MixedPagerAdapter extends f0_2 {


    public final List<PagerItem> items;

    public MixedPagerAdapter(z_2 fm, List<PagerItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public final Fragment h(int position) {
        PagerItem item = items.get(position);
        // Groups get a grid; every other item must be a WallpaperCollection. This check runs
        // first, so a group at position 1 still gets a grid.
        if (item instanceof WallpaperGroup) {
            GridFragment fragment = new GridFragment();
            WallpaperGroup group = (WallpaperGroup) item;
            fragment.data = group;
            return fragment;
        } else {
            // Position 1 shows the item at index 4 with shuffle on, not its own item, so the list
            // needs at least five entries with a WallpaperCollection at index 4.
            if (position == 1) {
                WallpaperCollection collection = (WallpaperCollection)items.get(4);
                CollectionFragment fragment = new CollectionFragment();
                fragment.collection = collection;
                fragment.shuffleEnabled = true;
                return fragment;
            } else {
                WallpaperCollection collection = (WallpaperCollection) item;
                CollectionFragment fragment = new CollectionFragment();
                fragment.collection = collection;
                fragment.shuffleEnabled = false;
                return fragment;
            }
        }
    }

    @Override
    public final int b() {
        return this.items.size();
    }

    @Override
    public final String c(int i) {
        return this.items.get(i).title;
    }
}
