package app.neon.util;

/** Marks the owner a WallpaperDownloadTask reports to (WallpaperListViewer.DownloadHandler). */
public interface SaveVideoCallback {
}
