/*
 * Banner-ad callback for MainActivity: a failed load is only logged with its message, while a
 * successful load makes the activity's bannerAd view visible.
 */
package app.neon.util;

import android.util.Log;
import android.view.View;

import com.welneza.neon.MainActivity;

import ads.BannerCallback;
import ads.BannerError;

public final class MainBannerListener extends BannerCallback {
    public final MainActivity activity;

    @Override
    public final void onBannerFailed(BannerError loadAdError) {
        Log.e("tag63", "banner faild " + loadAdError.message);
    }

    @Override
    public final void onBannerLoaded() {
        // Visibility changes only on success, so after a failure the banner keeps whatever
        // visibility it already had.
        activity.bannerAd.setVisibility(View.VISIBLE);
        Log.e("tag63", "banner loaded ");
    }

    public MainBannerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
