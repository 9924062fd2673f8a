// Stands in for the ad service's full-screen content callback.
package interstitial;

public interface FullScreenContentCallback {
    void onAdDismissedFullScreenContent();
}
