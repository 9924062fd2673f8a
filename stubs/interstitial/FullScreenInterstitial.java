// Stands in for the ad service's interstitial: every load fails through its callback.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.BannerError;
import ads.BannerRequest;

public abstract class FullScreenInterstitial {
    public static void load(Context context, String adUnitId, BannerRequest request, InterstitialLoadCallback callback) {
        callback.onFailed(new BannerError("No ad service"));
    }

    public abstract void setContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
