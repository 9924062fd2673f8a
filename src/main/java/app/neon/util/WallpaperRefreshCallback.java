/*
 * After a successful save, opens the viewer's crop dialog for the local path of the static
 * selectedWallpaper, passing false as the second argument; progress updates are ignored.
 */
package app.neon.util;

import com.welneza.neon.WallpaperListViewer;

import callback.SaveListener;

public final class WallpaperRefreshCallback implements SaveListener {
    public final WallpaperListViewer viewer;

    @Override
    public final void onProgress(int percent) {
    }

    @Override
    public final void onSuccess(Object obj) {
        viewer.showCropDialog(WallpaperListViewer.selectedWallpaper.localPath(), false);
    }

    public WallpaperRefreshCallback(WallpaperListViewer wallpaperListViewer) {
        this.viewer = wallpaperListViewer;
    }
}
