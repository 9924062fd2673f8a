/*
 * Works as a context element carrying the executor on which BoundScope runs launched work.
 */
package scheduling;

import java.util.concurrent.Executor;

/** Runs work on its executor. */
public final class WorkDispatcher implements contexts.ContextElement {
    public final Executor executor;

    public WorkDispatcher(Executor executor) {
        this.executor = executor;
    }
}
