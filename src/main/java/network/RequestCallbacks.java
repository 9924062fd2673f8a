package network;

import com.android.volley.VolleyError;

/** Listeners of a TextRequest: the body, or the failure. */
public final class RequestCallbacks {
    public interface ResponseListener {
        void onResponse(Object response);
    }

    public interface FailureListener {
        void onErrorResponse(VolleyError error);
    }
}
