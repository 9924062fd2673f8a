package wallpaperdata;

import com.welneza.neon.App;
import com.welneza.neon.R;

import java.util.List;

import callback.SaveListener;
import model.BaseCollection;
import network.RequestQueues;
import network.TextRequest;

/** One request of a feed; unless oneShot, the parsed feed is kept and later loads answer from it. */
public class RequestState {
    public boolean oneShot;
    public List<BaseCollection> feed;

    public void load(SaveListener listener) {
        if (feed != null) {
            listener.onSuccess(feed);
            return;
        }
        RequestQueues.get(App.instance).add(new TextRequest(App.instance.getString(R.string.categoriesApi),
                new ResponseListener(this, listener), new ErrorListener(this, listener)));
    }
}
