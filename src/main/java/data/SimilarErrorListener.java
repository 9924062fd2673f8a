package data;

import com.android.volley.VolleyError;

import callback.SaveListener;
import network.RequestCallbacks;
import wallpaperdata.RequestState;

/** Reports a failed similar request with its HTTP status (0 without an answer). */
public class SimilarErrorListener implements RequestCallbacks.FailureListener {
    public final RequestState state;
    public final SaveListener listener;

    public SimilarErrorListener(RequestState state, SaveListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onCategoryError(VolleyError error) {
        listener.onError(error.networkResponse == null ? 0 : error.networkResponse.statusCode);
    }
}
