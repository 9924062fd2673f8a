/*
 * Glide callback that hides a category row's loading view once its image request ends, whether the
 * load succeeded or failed.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class CategoryLoadListener implements RequestListener<Drawable> {

    /**
     * The holder given at construction. A holder rebound before this load ends still has its
     * loading view hidden by this listener.
     */
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryLoadListener(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.loadingView.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its default failure handling on the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.loadingView.setVisibility(View.GONE);
        // Returning false lets Glide put the loaded drawable into the ImageView as usual.
        return false;
    }
}
