/*
 * Handles the home-screen-only button of the viewer's action sheet. It closes the sheet, then
 * reads the viewer's current static selection. A kind 0 wallpaper is downloaded through
 * downloadThenRun, whose callback starts the interstitial; any other kind starts the interstitial
 * directly. In both cases applyWallpaper runs from the interstitial callback with the inputUri
 * given at construction and target 0.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

import callback.ResultCallback;

import model.Wallpaper;

/**
 * Home screen only (target 0). Images are downloaded first, and both kinds pass through an
 * interstitial before applyWallpaper.
 */
public final class WallpaperOnlyListener implements View.OnClickListener {
    public final WallpaperListViewer wallpaperListViewer;
    public final Dialog dialog;
    public final String inputUri;

    public WallpaperOnlyListener(Dialog dialog, WallpaperListViewer wallpaperListViewer, String inputUri) {
        this.wallpaperListViewer = wallpaperListViewer;
        this.dialog = dialog;
        this.inputUri = inputUri;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before either path begins, so the sheet is gone even if a later step stops.
        dialog.dismiss();

        // Read when clicked, so it follows the viewer's current selection.
        Wallpaper wallpaper = WallpaperListViewer.selectedWallpaper;
        // Only kind 0 is downloaded here; other kinds skip straight to the interstitial.
        if (wallpaper.kind == 0) {
            ResultCallback cb = new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    MainActivity.showInterstitialIfOpen(new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            // Target 0 is the home screen; this runs only once the interstitial
                            // callback fires.
                            WallpaperListViewer.applyWallpaper(wallpaperListViewer, inputUri, 0);
                        }
                    }, false);
                }
            };

            // cb runs only when downloadThenRun reports completion, so the apply step waits for
            // the file.
            WallpaperListViewer.downloadThenRun(wallpaperListViewer, wallpaper, cb);
        } else {
            MainActivity.showInterstitialIfOpen(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    // Same home-screen apply as the image path, with no download step first.
                    WallpaperListViewer.applyWallpaper(wallpaperListViewer, inputUri, 0);
                }
            }, false);
        }

    }
}
