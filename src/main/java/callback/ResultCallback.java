package callback;

/** Receives the result of an operation. */
public interface ResultCallback {
    void onResult(Object o);
}
