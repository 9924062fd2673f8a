package com.welneza.neon;

import android.widget.Toast;

import callback.ResultCallback;
import callback.SaveListener;

/** Ends a download started by the viewer: hides its loading dialog, then goes on with afterDownload or tells of the failure. */
public final class DownloadCallback implements SaveListener {
    public final WallpaperListViewer viewer;
    public final ResultCallback afterDownload;

    public DownloadCallback(WallpaperListViewer viewer, ResultCallback afterDownload) {
        this.viewer = viewer;
        this.afterDownload = afterDownload;
    }

    @Override
    public void onSuccess(Object path) {
        viewer.dismissLoading();
        afterDownload.onResult(path);
    }

    @Override
    public void onError(int code) {
        viewer.dismissLoading();
        Toast.makeText(viewer, "Download failed", Toast.LENGTH_SHORT).show();
    }
}
