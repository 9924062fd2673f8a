/*
 * Runs a live wallpaper whose engine plays a video path read from PrefsStore, looped and muted, on
 * the wallpaper surface. The engine of the installed wallpaper publishes itself in the static
 * engine field when created and clears it when destroyed. Visibility changes drive playback: when
 * hidden or with no chosen path the player pauses, the same path resumes it, and a different path
 * rebuilds it. Surface and engine destruction release the player.
 */
package com.welneza.neon;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The live wallpaper: plays the chosen video file ("wallpaper", or "wallpaperPrev" in the chooser's preview) in a loop while visible. */
public class mp4WallpaperService extends WallpaperService {
    /**
     * Holds the engine of the installed wallpaper, or null after that engine is destroyed; preview
     * engines never set it.
     */
    public static Engine engine;

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer player;
        public String path;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Only the non-preview engine is published, so opening a preview cannot replace it.
            if (!isPreview()) engine = this;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            String chosen = appcore.PrefsStore.getString(isPreview() ? "wallpaperPrev" : "wallpaper");
            if (!visible || chosen == null) {
                if (player != null) player.pause();
            } else if (player != null && chosen.equals(path)) {
                player.start();
            } else {
                // Any previous player is freed before a new one is made, so at most one player per
                // engine holds the surface.
                release();
                path = chosen;
                player = new MediaPlayer();
                try {
                    player.setSurface(getSurfaceHolder().getSurface());
                    player.setDataSource(chosen);
                    player.setLooping(true);
                    player.setVolume(0, 0);
                    // prepare blocks until the file is ready; an IOException from it or from
                    // setDataSource ends in the catch, which leaves no player.
                    player.prepare();
                    player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    player.start();
                } catch (IOException e) {
                    release();
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            // Clears the shared field only if it still points at this engine, so a newer engine
            // that took over stays published.
            if (engine == this) engine = null;
            super.onDestroy();
        }

        /**
         * Also clears path, so the next visible event builds a new player instead of resuming a
         * released one.
         */
        void release() {
            if (player != null) player.release();
            player = null;
            path = null;
        }
    }
}
