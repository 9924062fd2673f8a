// Stands in for the consent service's update failure listener: logs the error.
package listeners;

import android.util.Log;

import consent.ConsentError;
import privacy.ConsentInfo;

public final class ConsentFailureListener implements ConsentInfo.FailureListener {
    @Override
    public void onUpdateFailure(ConsentError error) {
        Log.w("consent", "consent update failed: " + error.code);
    }
}
