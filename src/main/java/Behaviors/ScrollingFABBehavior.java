/*
 * Keeps a floating action button placed in step with an AppBarLayout. layoutDependsOn names the
 * app bar as the dependency. Each time the app bar moves, onDependentViewChanged resets the
 * button's absolute X and Y from the parent height, the button size and the app bar's current Y.
 */
package Behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.ads.ScreenSize;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * Pixels of app bar travel that map to one full button offset: an app bar Y of -80 pushes the
     * button down by its height plus bottom margin.
     */
    public final int scrollRange = 80;

    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton fab, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton fab, View dependency) {

        if (dependency instanceof AppBarLayout) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();

            // Move the button down as the app bar scrolls up
            int finalY = fab.getHeight() + lp.bottomMargin;
            // The offset scales linearly and is not clamped. With height 56 and margin 16, Y -40
            // gives 36 pixels down and Y -160 gives 144.
            float y = -finalY * (dependency.getY() / scrollRange);

            // The resting position leaves half a button height of space below the button.
            float startY = ((View) fab.getParent()).getHeight() - (fab.getHeight() * 1.5f);
            fab.setY(startY + y);
            // X uses ScreenSize.width rather than the parent's width.
            fab.setX(ScreenSize.width - (fab.getWidth() * 1.15f));
        }
        return true;
    }
}
