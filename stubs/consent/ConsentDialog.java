// Stands in for the consent service's consent form.
package consent;

import android.app.Activity;

public interface ConsentDialog {
    void show(Activity activity, OnDismissListener listener);

    interface OnDismissListener {
        void onDismissed(ConsentError error);
    }
}
