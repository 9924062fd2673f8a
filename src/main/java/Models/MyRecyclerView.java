/*
 * Recycler view whose touch scrolling can be switched off. While scrollEnabled is false, both
 * touch hooks return false without calling the superclass, so gestures are neither intercepted
 * from children nor used to scroll.
 */
package Models;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    public boolean scrollEnabled;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollEnabled = true;
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        return scrollEnabled && super.onInterceptTouchEvent(e);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        return scrollEnabled && super.onTouchEvent(e);
    }
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }


}
