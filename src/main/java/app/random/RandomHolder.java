/*
 * Gives each thread its own Random, created on that thread's first get().
 */
package app.random;

import java.util.Random;

/** One Random per thread. */
public final class RandomHolder extends ThreadLocal<Object> {
    @Override
    protected Object initialValue() {
        return new Random();
    }
}
