// Stands in for the video cache library's proxy server: never running, so playback uses the cached file or the remote url.
package m4;

import android.content.Context;
import android.os.Environment;

public final class HttpProxyCacheServer {
    public final Config config;
    public final int port = 0;

    public HttpProxyCacheServer(Context context) {
        config = new Config(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES));
    }

    public boolean isAlive() {
        return false;
    }
}
