/*
 * Plays video into a TextureView through its own MediaPlayer. Playback starts only when three
 * things hold together: play() has set state 1, asynchronous preparation has finished, and a
 * Surface exists. Since these arrive in any order, start() is called from each of the three events
 * and acts only on the last. Frames are rescaled whenever the video or view size changes.
 */
package com.welneza.neon;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/** A TextureView playing a MediaPlayer, center-cropped; state 1 playing, 3 stopped, 5 ended. */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    public enum ScaleType { CENTER_CROP }

    public interface Listener {
    }

    public int state;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public ScaleType scaleType;
    public Listener listener;
    /**
     * looping is copied to the player only when preparation completes, so setLooping must be
     * called before that to take effect.
     */
    public boolean looping, prepared;
    public Surface surface;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setLooping(looping);
            start();
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> scale());
        // State 5 makes start() refuse until play() sets state 1 again.
        mediaPlayer.setOnCompletionListener(mp -> state = 5);
    }

    public static void log(String message) {
        Log.d("TextureVideoView", message);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
        // reset() returns the player to idle so a new source can be set; prepared is cleared
        // because the old preparation no longer applies.
        mediaPlayer.reset();
        prepared = false;
        try {
            mediaPlayer.setDataSource(path);
            // The surface may not exist yet; onSurfaceTextureAvailable attaches it later.
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            log("cannot open " + path + ": " + e);
        }
    }

    public void play() {
        state = 1;
        start();
    }

    void start() {
        // The gate for all three events; calling it early does nothing, so callers need not check
        // order.
        if (state == 1 && prepared && surface != null) mediaPlayer.start();
    }

    void scale() {
        float vw = mediaPlayer.getVideoWidth(), vh = mediaPlayer.getVideoHeight(), w = getWidth(), h = getHeight();
        // Skips when any size is still 0, which avoids division by zero before layout or before
        // the video size is known.
        if (scaleType != ScaleType.CENTER_CROP || vw == 0 || vh == 0 || w == 0 || h == 0) return;
        // Example: a 1920x1080 video in a 1080x1920 view gives s = max(0.5625, 1.778) = 1.778, so
        // the video is drawn 3413x1920 and its sides are cropped.
        float s = Math.max(w / vw, h / vh);
        Matrix matrix = new Matrix();
        // TextureView already stretches the frame to the view, so each factor is target size over
        // view size; in the example x is about 3.16 and y is 1, pivoted at the center so both
        // sides are trimmed equally.
        matrix.setScale(vw * s / w, vh * s / h, w / 2, h / 2);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        mediaPlayer.setSurface(surface);
        scale();
        start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        scale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // reset() drops the loaded source, so setDataSource must be called again before the next
        // surface can show video.
        mediaPlayer.reset();
        prepared = false;
        // Cleared after release so start() and setDataSource no longer use it; returning true lets
        // the SurfaceTexture be released.
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
