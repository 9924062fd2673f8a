package storage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.welneza.neon.WallpaperListViewer;

import app.neon.util.WallpaperListenerStub;
import callback.ViewerListener;

/** Blurs a loaded wallpaper (a 1/16 copy, scaled up by the view) off the main thread and fades it into the viewer's background, unless cancelled. */
public final class WallpaperLoader {
    public final ViewerListener listener;
    public boolean cancelled;

    public WallpaperLoader(Bitmap bitmap, ViewerListener listener) {
        this.listener = listener;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16), Math.max(1, bitmap.getHeight() / 16), true);
            main.post(() -> show(small));
        }).start();
    }

    void show(Bitmap blurred) {
        if (cancelled) return;
        WallpaperListViewer viewer = ((WallpaperListenerStub) listener).viewer;
        viewer.blurredView2.setImageDrawable(viewer.blurredView.getDrawable());
        viewer.blurredView.setAlpha(0f);
        viewer.blurredView.setImageBitmap(blurred);
        viewer.blurredView.animate().alpha(1f).setDuration(300).start();
    }
}
