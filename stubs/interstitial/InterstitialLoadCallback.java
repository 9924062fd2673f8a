// Stands in for the ad service's interstitial load callback.
package interstitial;

import ads.BannerError;

public interface InterstitialLoadCallback {
    void onFailed(BannerError error);

    void onLoaded(Object interstitial);
}
