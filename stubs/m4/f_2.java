// Stands in for the video cache library's proxy server: never running, so playback uses the cached file or the remote url.
package m4;

import android.content.Context;
import android.os.Environment;

public final class f_2 {
    public static final hd.b_2 h = new hd.b_2();
    public final c_2 f;
    public final int e = 0;

    public f_2(Context context) {
        f = new c_2(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES));
    }

    public boolean c() {
        return false;
    }
}
