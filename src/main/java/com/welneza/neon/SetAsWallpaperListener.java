/*
 * Click handler for the sheet's set-as-wallpaper button, which showCropDialog shows only for video
 * wallpapers. It closes the sheet and shows an interstitial if one is open, then calls
 * applyWallpaper with target 0. For kind 0 it first makes sure the file is downloaded.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.view.View;

import callback.ResultCallback;

import model.Wallpaper;

public final class SetAsWallpaperListener implements View.OnClickListener {
    public final WallpaperListViewer wallpaperListViewer;
    public final Dialog dialog;
    public final String inputUri;

    public SetAsWallpaperListener(Dialog dialog, WallpaperListViewer wallpaperListViewer, String inputUri) {
        this.wallpaperListViewer = wallpaperListViewer;
        this.dialog = dialog;
        this.inputUri = inputUri;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Wallpaper wallpaper = WallpaperListViewer.selectedWallpaper;
        // Other kinds skip the download here, because applyWallpaper downloads a missing video
        // itself.
        if (wallpaper.kind == 0) {
            ResultCallback cb = new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    MainActivity.showInterstitialIfOpen(new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            // Target 0 means home; for videos, applyWallpaper ignores it and opens
                            // the live wallpaper picker.
                            WallpaperListViewer.applyWallpaper(wallpaperListViewer, inputUri, 0);
                        }
                    }, false);

                }
            };
            WallpaperListViewer.downloadThenRun(wallpaperListViewer, wallpaper, cb);
        } else {
            MainActivity.showInterstitialIfOpen(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    WallpaperListViewer.applyWallpaper(wallpaperListViewer, inputUri, 0);
                }
            }, false);
        }

    }
}
