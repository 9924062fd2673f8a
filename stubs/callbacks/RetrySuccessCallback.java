// Stands in for the consent service's retry success callback: ends the retry.
package callbacks;

import privacy.ConsentInfo;

public final class RetrySuccessCallback implements ConsentInfo.SuccessListener {
    public final ConsentInfo info;

    public RetrySuccessCallback(int code, ConsentInfo info) {
        this.info = info;
    }

    @Override
    public void onUpdateSuccess() {
        info.setRetryInProgress(false);
    }
}
