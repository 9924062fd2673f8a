package com.welneza.neon;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Tab page listener of the main pager: the refresh button shows only on page 1, the shuffled page. */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.refreshView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
