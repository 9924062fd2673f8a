/*
 * A dismissal callback for the consent form that ignores the outcome, including any error.
 */
package com.welneza.neon;

import consent.ConsentDialog;
import consent.ConsentError;

public final class GdprFormListener implements ConsentDialog.OnDismissListener {

    @Override
    public final void onDismissed(ConsentError error) {
    }
}
