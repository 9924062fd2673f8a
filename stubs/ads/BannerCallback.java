// Stands in for the ad service's banner listener.
package ads;

public abstract class BannerCallback {
    public abstract void onBannerFailed(BannerError error);

    public abstract void onBannerLoaded();
}
