/*
 * Banner-ad callback for ActivityFavoriteViewer: a failed load is only logged with its message,
 * while a successful load makes the viewer's bannerAdView visible.
 */
package app.neon.util;

import android.util.Log;
import android.view.View;

import com.welneza.neon.ActivityFavoriteViewer;

import ads.BannerCallback;
import ads.BannerError;

public final class FavoriteBannerListener extends BannerCallback {
    public final ActivityFavoriteViewer viewer;

    @Override
    public final void onBannerFailed(BannerError loadAdError) {
        Log.e("tag63", "banner faild " + loadAdError.message);
    }

    @Override
    public final void onBannerLoaded() {
        // Visibility changes only on success, so after a failure the banner view keeps whatever
        // visibility it already had.
        viewer.bannerAdView.setVisibility(View.VISIBLE);
        Log.e("tag63", "banner loaded ");
    }

    public FavoriteBannerListener(ActivityFavoriteViewer activityFavoriteViewer) {
        this.viewer = activityFavoriteViewer;
    }
}
