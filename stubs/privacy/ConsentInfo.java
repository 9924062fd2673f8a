// Stands in for the consent service's consent information (status 1: not required).
package privacy;

import java.util.concurrent.atomic.AtomicReference;

import consent.ConsentDialog;
import consent.ConsentError;
import consent.ConsentParameters;

public final class ConsentInfo {
    public final Object lock = new Object();
    public boolean updateCalled;
    public ConsentParameters requestParameters;
    public final ConsentRequester requester = new ConsentRequester(this);
    public final FormSource formSource = new FormSource();
    /**
     * Status stays 0 until ConsentUpdateTask sets it to 1 (not required), the only value it is
     * given here; the consent service instead sets it from its server's answer.
     */
    int status;
    private boolean retryInProgress;

    public int getStatus() {
        return status;
    }

    public boolean isUpdateCalled() {
        return updateCalled;
    }

    public boolean isRetryInProgress() {
        return retryInProgress;
    }

    public void setRetryInProgress(boolean inProgress) {
        retryInProgress = inProgress;
    }

    public static final class FormSource {
        public final AtomicReference<ConsentDialog> availableForm = new AtomicReference<>();
    }

    public interface SuccessListener {
        void onUpdateSuccess();
    }

    public interface FailureListener {
        void onUpdateFailure(ConsentError error);
    }
}
