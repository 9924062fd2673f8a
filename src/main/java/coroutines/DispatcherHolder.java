/*
 * Holds a shared background dispatcher over a cached thread pool.
 */
package coroutines;

import java.util.concurrent.Executors;

import scheduling.WorkDispatcher;

public final class DispatcherHolder {
    public static final WorkDispatcher background = new WorkDispatcher(Executors.newCachedThreadPool());
}
