package callback;

/** Marks who receives a WallpaperLoader's result (the viewer's WallpaperListenerStub). */
public interface ViewerListener {
}
