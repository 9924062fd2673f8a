/*
 * Robolectric tests of a scroll-driven button behavior and of MyRecyclerView's scroll switch. The
 * first lays out a 480 by 800 coordinator with a 56-pixel button and fills the screen metrics. It
 * then moves an app bar up 40 pixels and checks where the button goes. The second checks touch
 * handling before and after scrolling is turned off.
 */
package Behaviors;

import static org.junit.Assert.*;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.ads.ScreenSize;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import Models.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollingFABBehaviorTest {
    @Test
    public void buttonFollowsTheAppBar() {
        // A MaterialComponents theme lets the Material views below be constructed.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        CoordinatorLayout parent = new CoordinatorLayout(context);
        AppBarLayout bar = new AppBarLayout(context);
        FloatingActionButton fab = new FloatingActionButton(context);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(56, 56);
        lp.bottomMargin = 16;
        parent.addView(fab, lp);
        parent.layout(0, 0, 480, 800);
        fab.layout(0, 0, 56, 56);
        // Fills ScreenSize, whose width the x assertion below uses.
        ScreenSize.measure(context);
        ScrollingFABBehavior behavior = new ScrollingFABBehavior(context, null);
        // The behavior depends on an AppBarLayout but not on a plain View.
        assertTrue(behavior.layoutDependsOn(parent, fab, bar));
        assertFalse(behavior.layoutDependsOn(parent, fab, new View(context)));
        bar.setY(-40);
        behavior.onDependentViewChanged(parent, fab, bar);
        // startY 800 - 84 = 716, moved down by 72 * 40 / 80 = 36
        assertEquals(752f, fab.getY(), 0.01f);
        // Expected x leaves 1.15 button widths, 64.4 pixels, between the button's left edge and
        // the screen's right edge.
        assertEquals(ScreenSize.width - 56 * 1.15f, fab.getX(), 0.01f);
    }

    @Test
    public void listIgnoresTouchesWhileScrollingIsOff() {
        MyRecyclerView list = new MyRecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0);
        // While scrolling is on, a down event is consumed.
        assertTrue(list.onTouchEvent(down));
        list.setScrollEnabled(false);
        // With scrolling off, the list neither intercepts nor handles the event, so both return
        // false.
        assertFalse(list.onInterceptTouchEvent(down));
        assertFalse(list.onTouchEvent(down));
    }
}
