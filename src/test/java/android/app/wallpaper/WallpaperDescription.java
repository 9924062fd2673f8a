package android.app.wallpaper;

/**
 * Lets Robolectric 4.18.1's ShadowWallpaperManager load at sdk 35: its methods name this API 36 class, which
 * sdk 35 lacks. Test class path only.
 */
public final class WallpaperDescription {
}
