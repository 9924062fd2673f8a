// Stands in for the consent service's runnable telling a dismiss listener a form can't be shown (code = reason).
package tasks;

import consent.ConsentDialog;
import consent.ConsentError;

public final class DismissNotifier implements Runnable {
    public final int code;
    public final ConsentDialog.OnDismissListener listener;

    public DismissNotifier(int code, ConsentDialog.OnDismissListener listener) {
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onDismissed(new ConsentError(code));
    }
}
