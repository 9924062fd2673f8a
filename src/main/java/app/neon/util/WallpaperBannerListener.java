/*
 * Banner-ad callback for WallpaperListViewer: a failed load is only logged with its message, while
 * a successful load makes the viewer's adView visible.
 */
package app.neon.util;

import android.util.Log;
import android.view.View;

import com.welneza.neon.WallpaperListViewer;

import ads.BannerCallback;
import ads.BannerError;

public final class WallpaperBannerListener extends BannerCallback {
    public final WallpaperListViewer viewer;

    @Override
    public final void onBannerFailed(BannerError loadAdError) {
        Log.e("tag63", "banner faild " + loadAdError.message);
    }

    @Override
    public final void onBannerLoaded() {
        // Visibility changes only on success, so after a failure adView keeps whatever visibility
        // it already had.
        viewer.adView.setVisibility(View.VISIBLE);
        Log.e("tag63", "banner loaded ");
    }

    public WallpaperBannerListener(WallpaperListViewer wallpaperListViewer) {
        this.viewer = wallpaperListViewer;
    }
}
