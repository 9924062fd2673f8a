/*
 * Volley failure callback that passes the HTTP status of a failed feed request to the
 * SaveListener.
 */
package wallpaperdata;

import com.android.volley.VolleyError;

import callback.SaveListener;
import network.RequestCallbacks;

/** Reports a failed feed request with its HTTP status (0 without an answer). */
public class ErrorListener implements RequestCallbacks.FailureListener {
    public final RequestState state;
    public final SaveListener listener;

    public ErrorListener(RequestState state, SaveListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // networkResponse is null when no answer arrived, as with a timeout or no connection,
        // which is reported as 0; a 404 answer is reported as 404.
        listener.onError(error.networkResponse == null ? 0 : error.networkResponse.statusCode);
    }
}
