/*
 * Glide callback that hides a wallpaper card's loading view when its image request succeeds or
 * fails. It casts its stored holder to WallpaperAdapter.WallpaperViewHolder on each call.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class WallpaperLoadListener implements RequestListener<Drawable> {

    /**
     * Stored as the base ViewHolder type, so a holder of any other type makes both callbacks throw
     * ClassCastException.
     */
    public final RecyclerView.ViewHolder holder;

    public WallpaperLoadListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        ((WallpaperAdapter.WallpaperViewHolder) holder).loadingView.setVisibility(View.GONE);
        // Returning false keeps Glide's default failure handling for the target.
        return false;
    }

    /**
     * Returning false lets Glide set the loaded drawable on the ImageView itself.
     */
    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) { ((WallpaperAdapter.WallpaperViewHolder) holder).loadingView.setVisibility(View.GONE); return false; }
}
