/*
 * Scroll listener that shows or hides a ScrollFadeView based on scroll direction and how far the
 * list is from its top.
 */
package app.neon.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final ScrollFadeView scrollHelper;
    public final int threshold;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int currentOffset = recyclerView.computeVerticalScrollOffset();
        // Fade the view in while scrolling back up past the threshold, hide it otherwise
        if (scrollHelper.lastOffset >= currentOffset && currentOffset >= threshold) {
            // Equal offsets pass the outer test but not this one, so an event with no vertical
            // movement past the threshold neither shows nor hides; a view already shown is left as
            // it is.
            if (scrollHelper.lastOffset > currentOffset && !scrollHelper.shown) {
                View view = scrollHelper.view;
                view.clearAnimation();
                view.setAlpha(0.0f);
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1.0f).y(scrollHelper.offsetY).setDuration(300L).setListener(null).setStartDelay(150L).start();
                scrollHelper.shown = true;
            }
        } else {
            scrollHelper.hide();
        }
        scrollHelper.lastOffset = currentOffset;
    }

    public ScrollVisibilityListener(ScrollFadeView scrollFadeView) {
        this.scrollHelper = scrollFadeView;
        // For example, moving up from offset 800 to 700 shows the view, while moving from 350 to
        // 250 hides it because 250 is below this threshold.
        this.threshold = 300;
    }
}
