/*
 * Holds a WallpaperFragment for use as a TextureVideoView listener and adds no callback code of
 * its own.
 */
package app.ui2;

import com.welneza.neon.TextureVideoView;

public final class VideoListener implements TextureVideoView.Listener {

    public final WallpaperFragment fragment;

    public VideoListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

}
