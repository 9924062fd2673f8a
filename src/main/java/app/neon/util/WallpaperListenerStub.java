/*
 * Implements ViewerListener, holding the WallpaperListViewer passed to its constructor and
 * declaring no other members.
 */
package app.neon.util;

import com.welneza.neon.WallpaperListViewer;

import callback.ViewerListener;

public final class WallpaperListenerStub implements ViewerListener {
    public final WallpaperListViewer viewer;

    public WallpaperListenerStub(WallpaperListViewer wallpaperListViewer) {
        this.viewer = wallpaperListViewer;
    }
}
