/*
 * Banner-ad callback for ActivityCategoryViewer: a failed load is only logged with its message,
 * while a successful load makes the viewer's bannerAdView visible.
 */
package app.neon.util;

import android.util.Log;
import android.view.View;

import com.welneza.neon.ActivityCategoryViewer;

import ads.BannerCallback;
import ads.BannerError;

public final class CategoryBannerListener extends BannerCallback {
    public final ActivityCategoryViewer viewer;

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

    public CategoryBannerListener(ActivityCategoryViewer activityCategoryViewer) {
        this.viewer = activityCategoryViewer;
    }
}
