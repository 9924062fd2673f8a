package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.z_2;

import app.ui2.CollectionFragment;

import app.model.PagerItem;
import app.model.WallpaperCollection;

import java.util.ArrayList;
import java.util.List;

public final class SectionPagerAdapter extends f0_2 {


    public final List<PagerItem> items;
    public boolean firstIsPrimary = false;
    public CollectionFragment primaryFragment;

    public SectionPagerAdapter(z_2 fm, ArrayList<PagerItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public final Fragment h(int position) {
         PagerItem item = items.get(position);
         // Every item must be a WallpaperCollection; any other PagerItem throws
         // ClassCastException.
         WallpaperCollection collection = (WallpaperCollection) item;
         CollectionFragment fragment = new CollectionFragment();
         fragment.collection = collection;
         fragment.shuffleEnabled = false;
         // Only the fragment built for position 0 is kept, and only when firstIsPrimary is set;
         // rebuilding that page replaces it.
         if (position == 0 && firstIsPrimary)
             primaryFragment = fragment;
         return fragment;
    }

    @Override
    public final int b() {
        return this.items.size();
    }

    @Override
    public final String c(int i) {
        return items.get(i).title;
    }
}
