// Stands in for the main screen's consent update listener: shows the form only when consent is required and a form exists.
package appcore;

import android.app.Activity;

import consent.ConsentDialog;
import privacy.ConsentInfo;

public final class ConsentUpdateListener implements ConsentInfo.SuccessListener {
    public final ConsentHolder holder;
    public final Activity activity;

    public ConsentUpdateListener(ConsentHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onUpdateSuccess() {
        ConsentDialog form = holder.consentInfo.formSource.availableForm.get();
        if (holder.consentInfo.getStatus() == 2 && form != null) form.show(activity, error -> { });
    }
}
