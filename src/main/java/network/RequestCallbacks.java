package network;

import com.android.volley.VolleyError;

/** Listeners of a TextRequest: the body, or the failure. */
public final class RequestCallbacks {
    public interface ResponseListener {
        void onCategoryResponse(Object response);
    }

    public interface FailureListener {
        void onCategoryError(VolleyError error);
    }
}
