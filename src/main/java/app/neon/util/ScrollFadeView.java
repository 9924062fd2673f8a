/*
 * Ties a floating view to a RecyclerView's scroll position. The constructor starts the view
 * hidden, routes its clicks to a result callback and registers a ScrollVisibilityListener. That
 * listener fades the view in, while hide fades it out. The shown flag and lastOffset are shared
 * state that the listener reads and writes.
 */
package app.neon.util;

import android.animation.Animator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;

public final class ScrollFadeView {
    public final View view;
    public boolean shown;
    public final int offsetY;
    /**
     * Vertical scroll offset seen on the previous scroll event, compared by the listener to detect
     * upward scrolling.
     */
    public int lastOffset;

    public ScrollFadeView(View view, RecyclerView recyclerView, int offsetY, ResultCallback resultCallback) {
        this.shown = false;
        this.lastOffset = 0;
        this.view = view;
        this.offsetY = offsetY;
        view.setOnClickListener(new ItemClickListener(resultCallback));
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this));
        view.setVisibility(View.GONE);
    }

    public final void hide() {
        if (this.shown) {
            this.view.clearAnimation();
            this.view.setAlpha(1.0f);
            this.view.animate()
                    .alpha(0.0f)
                    .y(0.0f)
                    .setDuration(300L)
                    .setStartDelay(150L)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public final void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public final void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public final void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public final void onAnimationEnd(Animator animator) {
                            // The view leaves the layout only once the fade finishes, after alpha
                            // has reached 0.
                            view.setVisibility(View.GONE);
                        }
                    })
                    .start();
            this.shown = false;
        }
    }
}
