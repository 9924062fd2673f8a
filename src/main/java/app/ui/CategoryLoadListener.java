package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Hides the holder's loading view whether the image load fails or succeeds, so it never stays
 * shown after a result.
 */
public final class CategoryLoadListener implements f4.e_2<Drawable> {

    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryLoadListener(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void c(GlideException glideException) {
        holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void e(Object drawable) {
        holder.loadingView.setVisibility(View.GONE);
    }
}
