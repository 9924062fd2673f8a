/*
 * Glide listener for WallpaperFragment that hides the fragment's progress bar once an image load
 * ends, whether it succeeds or fails.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ProgressHidingListener implements RequestListener<Drawable> {

    public final WallpaperFragment fragment;

    public ProgressHidingListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide continue as usual: here it sets the drawable on the target,
        // and on failure it applies its own error handling.
        return false;
    }


    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        fragment.progressBar.setVisibility(View.GONE);
        return false;
    }

}
