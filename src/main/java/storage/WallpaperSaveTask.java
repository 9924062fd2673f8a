package storage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import callback.SaveListener;

/** Writes a bitmap as a JPEG file off the main thread, then tells the listener on the main thread. */
public final class WallpaperSaveTask {
    public WallpaperSaveTask(Bitmap bitmap, String path, SaveListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                main.post(() -> listener.onSuccess(path));
            } catch (IOException e) {
                main.post(() -> listener.onError(-1));
            }
        }).start();
    }
}
