/*
 * Pages a list of Wallpaper items as WallpaperFragments and records which fragment is live at each
 * position. instantiateItem and destroyItem keep the fragments map in step with what the base
 * adapter creates and removes, so callers can look up the fragment for a page.
 */
package app.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui2.WallpaperFragment;

import model.Wallpaper;

import java.util.List;

public final class TrackedPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments currently instantiated, keyed by page position; filled in instantiateItem and emptied in destroyItem.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();




    public final List<Wallpaper> wallpapers;

    public TrackedPagerAdapter(FragmentManager fm, List<Wallpaper> wallpapers) {
        super(fm);
        this.wallpapers = wallpapers;
    }

    @Override
    public final Fragment getItem(int position) {
            // The base adapter calls this only when it has no fragment kept for the position.
            Wallpaper item = wallpapers.get(position);
                WallpaperFragment fragment = new WallpaperFragment();
                fragment.data = item;
                return fragment;
            }


    @Override
    public final int getCount() {
        // A null list yields zero pages.
        if (this.wallpapers == null) {
            return 0;
        } else {
            return this.wallpapers.size();
        }
    }

    @Override
    public final String getPageTitle(int position) {
        return this.wallpapers.get(position).title;
    }

    @Override
    public final Fragment instantiateItem(ViewGroup container, int position) {
        // The base call may return a fragment it already holds without calling getItem, so the map
        // is filled from this result rather than from getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // After removal, a lookup for this position in the SparseArray returns null until the page
        // is instantiated again.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

}
