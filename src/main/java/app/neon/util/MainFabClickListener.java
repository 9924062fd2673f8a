/*
 * Reloads whichever pager page is current when the main activity's button is clicked.
 */
package app.neon.util;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welneza.neon.MainActivity;

import app.ui2.BaseFragment;

public final class MainFabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        PagerAdapter adapter = activity.viewPager.getAdapter();
        ViewPager viewPager = activity.viewPager;
        // Asks the adapter for the page object at the current position and casts it to
        // BaseFragment, so every page this adapter returns must be a BaseFragment or the cast
        // throws.
        BaseFragment fragment = (BaseFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.reload();
        }
    }

    public MainFabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
