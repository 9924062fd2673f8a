package network;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

/** A GET whose body is handed on as a String. */
public class TextRequest extends StringRequest {
    public TextRequest(String url, RequestCallbacks.ResponseListener listener, RequestCallbacks.FailureListener failure) {
        super(Request.Method.GET, url, listener::onResponse, failure::onErrorResponse);
    }
}
