// Stands in for the consent service's update task: reports success on the main thread, consent not required, no form.
package privacy;

import android.app.Activity;

import consent.ConsentParameters;

public final class ConsentUpdateTask implements Runnable {
    public final ConsentRequester requester;
    public final ConsentInfo.SuccessListener success;

    public ConsentUpdateTask(ConsentRequester requester, Activity activity, ConsentParameters parameters,
                             ConsentInfo.SuccessListener success, ConsentInfo.FailureListener failure) {
        this.requester = requester;
        this.success = success;
    }

    @Override
    public void run() {
        MainThread.handler.post(() -> {
            requester.info.status = 1;
            success.onUpdateSuccess();
        });
    }
}
