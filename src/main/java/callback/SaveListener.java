package callback;

/** Hears how a load or save goes. */
public interface SaveListener {
    default void onSuccess(Object result) {
    }

    default void onProgress(int percent) {
    }

    default void onError(int code) {
    }
}
