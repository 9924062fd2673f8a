// Stands in for the consent service's retry failure callback: ends the retry.
package handlers;

import consent.ConsentError;
import privacy.ConsentInfo;

public final class RetryFailureCallback implements ConsentInfo.FailureListener {
    public final ConsentInfo info;

    public RetryFailureCallback(int code, ConsentInfo info) {
        this.info = info;
    }

    @Override
    public void onUpdateFailure(ConsentError error) {
        info.setRetryInProgress(false);
    }
}
