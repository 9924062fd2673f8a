package data;

import callback.SaveListener;
import wallpaperdata.ErrorListener;
import wallpaperdata.RequestState;

/** Reports a failed similar request as a failed feed request is reported. */
public class SimilarErrorListener extends ErrorListener {
    public SimilarErrorListener(RequestState state, SaveListener listener) {
        super(state, listener);
    }
}
