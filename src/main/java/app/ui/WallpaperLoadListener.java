package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Hides the loading view on failure and success alike. The holder must come from WallpaperAdapter,
 * or the casts throw ClassCastException.
 */
public final class WallpaperLoadListener implements f4.e_2<Drawable> {

    public final RecyclerView.a0_2 holder;

    public WallpaperLoadListener(RecyclerView.a0_2 holder) {
        this.holder = holder;
    }

    @Override
    public final void c(GlideException glideException) {
        ((WallpaperAdapter.WallpaperViewHolder) holder).loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void e(Object drawable) { ((WallpaperAdapter.WallpaperViewHolder) holder).loadingView.setVisibility(View.GONE); }
}
