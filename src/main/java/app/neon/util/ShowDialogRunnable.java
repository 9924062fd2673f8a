package app.neon.util;

import android.app.Dialog;

import com.welneza.neon.WallpaperListViewer;

import java.util.List;

import model.Wallpaper;

/**
 * Shows the given dialog when run, and holds no other state.
 */
public final class ShowDialogRunnable implements Runnable {
    public final Dialog dialog;

    @Override
    public final void run() {
        List<Wallpaper> wallpapers = WallpaperListViewer.wallpapers;
        dialog.show();
    }

    public ShowDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }
}
