/*
 * Receives the similar-wallpapers collection for WallpaperListViewer. onSuccess stores the
 * collection in the viewer's similarData before calling loadSimilar, so that call sees the new
 * data, and progress updates are ignored.
 */
package app.neon.util;

import com.welneza.neon.WallpaperListViewer;

import callback.SaveListener;
import model.WallpaperCollection;

public final class WallpaperCategoryCallback implements SaveListener {
    public final WallpaperListViewer viewer;

    @Override
    public final void onProgress(int percent) {
    }

    @Override
    public final void onSuccess(Object obj) {
        WallpaperCollection data = (WallpaperCollection) obj;
        viewer.similarData = data;
        WallpaperListViewer.loadSimilar(this.viewer);
    }

    public WallpaperCategoryCallback(WallpaperListViewer wallpaperListViewer) {
        this.viewer = wallpaperListViewer;
    }
}
