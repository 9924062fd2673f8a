/*
 * Volley success callback for the feed: parses the body with BaseCollection.parseFeed and passes
 * the list on.
 */
package wallpaperdata;

import org.json.JSONException;

import java.util.List;

import callback.SaveListener;
import model.BaseCollection;
import network.RequestCallbacks;

/** Parses a feed answer and hands the list on; a malformed one is an error (-1). */
public class ResponseListener implements RequestCallbacks.ResponseListener {
    public final RequestState state;
    public final SaveListener listener;

    public ResponseListener(RequestState state, SaveListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        List<BaseCollection> feed;
        try {
            feed = BaseCollection.parseFeed((String) response);
        } catch (JSONException e) {
            // A parse failure leaves state.feed untouched, so the next load sends the request
            // again.
            listener.onError(-1);
            return;
        }
        // Keeping the list in state.feed makes RequestState.load answer from memory next time; a
        // oneShot state fetches on every load.
        if (!state.oneShot) state.feed = feed;
        listener.onSuccess(feed);
    }
}
