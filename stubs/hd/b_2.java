// Stands in for the video cache library's logger.
package hd;

import android.util.Log;

public final class b_2 {
    public void b(String message, Throwable error) {
        Log.e("ProxyCache", message, error);
    }
}
