/*
 * Makes a new RandomStorage as the default IntSource on each call.
 */
package vb;

import app.random.IntSource;
import app.random.RandomStorage;

/** Makes the default IntSource. */
public final class IntSourceFactory {
    public static final IntSourceFactory INSTANCE = new IntSourceFactory();

    public IntSource createDefault() {
        return new RandomStorage();
    }
}
