package app.neon.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welneza.neon.MainActivity;

/**
 * Page listener for the main pager; only c reacts, by hiding refreshView, and the other two
 * callbacks do nothing.
 */
public final class MainPageChangeListener implements ViewPager.h_2 {
    public final MainActivity activity;

    @Override
    public final void b(int value) {
    }

    @Override
    public final void a(float offset, int position, int offsetPixels) {
    }

    @Override
    public final void c(int value) {
        this.activity.refreshView.setVisibility(View.GONE);
    }

    public MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
