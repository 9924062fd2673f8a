/*
 * Save listener that, on success, has the viewer apply the live wallpaper, ignoring both progress
 * reports and the result object.
 */
package app.neon.util;

import com.welneza.neon.WallpaperListViewer;

import callback.SaveListener;

public final class WallpaperReloadCallback implements SaveListener {
    public final WallpaperListViewer viewer;

    @Override
    public final void onProgress(int percent) {
    }

    @Override
    public final void onSuccess(Object obj) {
        this.viewer.applyLiveWallpaper();
    }

    public WallpaperReloadCallback(WallpaperListViewer wallpaperListViewer) {
        this.viewer = wallpaperListViewer;
    }
}
