// Stands in for the ad service's banner view: loads nothing and reports a failure to its listener.
package ads;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    public BannerCallback listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
    }

    public void setAdSize(BannerSize size) {
    }

    public void setAdListener(BannerCallback listener) {
        this.listener = listener;
    }

    public void loadAd(BannerRequest request) {
        if (listener != null) listener.onBannerFailed(new BannerError("No ad service"));
    }

    public void destroy() {
        listener = null;
    }
}
