/*
 * Volley success callback for the similar request: parses the body into one WallpaperCollection
 * and passes it to the SaveListener.
 */
package data;

import org.json.JSONException;
import org.json.JSONObject;

import callback.SaveListener;
import model.WallpaperCollection;
import network.RequestCallbacks;
import wallpaperdata.RequestState;

/** Parses the similar answer (one collection) and hands it on; a malformed one is an error (-1). */
public class SimilarSuccessListener implements RequestCallbacks.ResponseListener {
    public final RequestState state;
    public final SaveListener listener;

    public SimilarSuccessListener(RequestState state, SaveListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        WallpaperCollection collection;
        try {
            // The cast relies on a String body, which TextRequest delivers; a body that is not a
            // JSON object throws JSONException.
            collection = WallpaperCollection.fromJson(new JSONObject((String) response));
        } catch (JSONException e) {
            // -1 marks a parse failure, apart from HTTP statuses and the 0 that ErrorListener
            // reports for no answer.
            listener.onError(-1);
            return;
        }
        listener.onSuccess(collection);
    }
}
