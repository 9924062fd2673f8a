package app.neon.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welneza.neon.MainActivity;

/**
 * Page listener for the main pager; only onPageSelected reacts, by hiding refreshView, and the other two
 * callbacks do nothing.
 */
public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.refreshView.setVisibility(View.GONE);
    }

    public MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
