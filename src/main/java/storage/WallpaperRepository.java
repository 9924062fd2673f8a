/*
 * Tracks the downloaded wallpapers, loaded once from the PrefsStore key "downloads" and cached in
 * a static list, and downloads a wallpaper's file on a new thread. Progress, success and errors
 * reach the SaveListener on the main thread. A finished download is also added to the list and
 * saved.
 */
package storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import callback.SaveListener;
import model.Wallpaper;

/** The downloaded wallpapers (a list kept in the preferences) and the download of a wallpaper's file. */
public final class WallpaperRepository {
    /**
     * Null until the first all() call; add uses the field directly, after its loop over all() has
     * filled it.
     */
    static List<Wallpaper> list;

    public static List<Wallpaper> all() {
        if (list == null) list = Wallpaper.load("downloads");
        return list;
    }

    public static boolean isDownloaded(Wallpaper w) {
        // Matches by id only; a listed wallpaper counts as downloaded only while its local file
        // exists.
        for (Wallpaper d : all()) if (d.id == w.id) return w.localFile().exists();
        return false;
    }

    public static void add(Wallpaper w) {
        // A wallpaper whose id is already listed is ignored, so the list keeps one entry per id.
        for (Wallpaper d : all()) if (d.id == w.id) return;
        list.add(w);
        Wallpaper.save("downloads", list);
    }

    public static void download(Wallpaper w, SaveListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = w.localFile();
            int code;
            try {
                // Kind 1 fetches videoUrl; any other kind fetches imageUrl.
                HttpURLConnection c = (HttpURLConnection) new URL(w.kind == 1 ? w.videoUrl : w.imageUrl).openConnection();
                code = c.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // The length is -1 when the server does not send it; percent then stays 0 and
                    // no progress is posted.
                    long length = c.getContentLengthLong(), done = 0;
                    int last = 0;
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Example: 500000 of 2000000 bytes gives 25. Progress is posted only
                            // when the whole percent changes, so at most about 100 posts are made.
                            int percent = length > 0 ? (int) (done * 100 / length) : 0;
                            if (percent != last) {
                                last = percent;
                                main.post(() -> listener.onProgress(percent));
                            }
                        }
                    }
                    // Runs after the streams are closed, so the file is complete when add and
                    // onSuccess see it.
                    main.post(() -> {
                        add(w);
                        listener.onSuccess(file.getPath());
                    });
                    return;
                }
            } catch (IOException e) {
                // A partial file is deleted so that isDownloaded does not count it.
                file.delete();
                code = -1;
            }
            // Reached with the HTTP status for a non-200 answer or with -1 after an IOException;
            // copied into a final local for the lambda.
            int error = code;
            main.post(() -> listener.onError(error));
        }).start();
    }
}
