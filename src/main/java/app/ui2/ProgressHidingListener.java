package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Hides the progress bar on both success and failure, so a failed load does not leave it visible.
 */
public final class ProgressHidingListener implements f4.e_2<Drawable> {

    public final WallpaperFragment fragment;

    public ProgressHidingListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void e(Object resource) {
        fragment.progressBar.setVisibility(View.GONE);
    }


    @Override
    public void c(GlideException glideException) {
        fragment.progressBar.setVisibility(View.GONE);
    }

}
