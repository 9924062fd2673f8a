/*
 * Handles the lockscreen button of the viewer's action sheet. After closing the sheet it checks
 * the wallpaper selected in the viewer: kind 0 is downloaded through downloadThenRun before the
 * interstitial, every other kind goes straight to the interstitial. Once the interstitial callback
 * fires, applyWallpaper gets the inputUri fixed at construction and target 1.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

import callback.ResultCallback;

import model.Wallpaper;

/**
 * Lockscreen target (1). Same flow as the home button: images download first, then an
 * interstitial, then applyWallpaper.
 */
public final class LockscreenListener implements View.OnClickListener {
    public final WallpaperListViewer wallpaperListViewer;
    public final Dialog dialog;
    public final String inputUri;

    public LockscreenListener(Dialog dialog, WallpaperListViewer wallpaperListViewer, String inputUri) {
        this.wallpaperListViewer = wallpaperListViewer;
        this.dialog = dialog;
        this.inputUri = inputUri;
    }

    @Override
    public void onClick(View view) {
        // Closed first on both paths, regardless of how the later steps go.
        dialog.dismiss();
        // The static selection is read at click time, not when the listener was made.
        Wallpaper wallpaper = WallpaperListViewer.selectedWallpaper;
        // Only kind 0 waits for a download; other kinds go directly to the interstitial.
        if (wallpaper.kind == 0) {

            WallpaperListViewer.downloadThenRun(wallpaperListViewer, wallpaper, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    MainActivity.showInterstitialIfOpen(new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            // Nested so the apply runs after the download callback and then after
                            // the interstitial callback, in that order.
                            WallpaperListViewer.applyWallpaper(wallpaperListViewer, inputUri, 1);
                        }
                    }, false);
                }
            });

        } else {
            MainActivity.showInterstitialIfOpen(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    // Same target 1 apply as the image path, reached without the download step.
                    WallpaperListViewer.applyWallpaper(wallpaperListViewer, inputUri, 1);
                }
            }, false);
        }
    }
}
