package app.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.z_2;

import app.ui2.WallpaperFragment;

import app.model.Wallpaper;

import java.util.List;

public final class TrackedPagerAdapter extends f0_2 {

    /**
     * Fragments currently instantiated, keyed by page position; filled in d and emptied in a.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();




    public final List<Wallpaper> wallpapers;

    public TrackedPagerAdapter(z_2 fm, List<Wallpaper> wallpapers) {
        super(fm);
        this.wallpapers = wallpapers;
    }

    @Override
    public final Fragment h(int position) {
            // A fresh fragment per call, holding only this position's wallpaper.
            Wallpaper item = wallpapers.get(position);
                WallpaperFragment fragment = new WallpaperFragment();
                fragment.data = item;
                return fragment;
            }


    @Override
    public final int b() {
        if (this.wallpapers == null) {
            return 0;
        } else {
            return this.wallpapers.size();
        }
    }

    @Override
    public final String c(int i) {
        return this.wallpapers.get(i).name;
    }

    @Override
    public final Fragment d(ViewGroup container, int position) {
        // Recorded after super returns, so the map holds whichever fragment the superclass
        // produced.
        Fragment fragment = (Fragment) super.d(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        // Dropped before super runs, so the map never keeps a page that is being removed.
        fragments.remove(position);
        super.a(container, position, object);
    }

}
