/*
 * When a wallpaper is picked, clears the adapter's externalHandler, finishes the current
 * WallpaperListViewer and asks the adapter to open the picked Wallpaper.
 */
package app.neon.util;

import com.welneza.neon.WallpaperListViewer;

import app.ui.WallpaperAdapter;
import callback.ResultCallback;
import model.Wallpaper;

public final class WallpaperPickCallback implements ResultCallback {
    public final WallpaperListViewer viewer;
    public final WallpaperAdapter owner;

    @Override
    public final void onResult(Object wallpaperObj) {
        WallpaperAdapter adapter = owner;
        // externalHandler is cleared before openWallpaper runs, so that call sees no handler set.
        adapter.externalHandler = null;
        viewer.finish();
        adapter.openWallpaper((Wallpaper) wallpaperObj);
    }

    public WallpaperPickCallback(WallpaperListViewer wallpaperListViewer, WallpaperAdapter wallpaperAdapter) {
        this.viewer = wallpaperListViewer;
        this.owner = wallpaperAdapter;
    }
}
