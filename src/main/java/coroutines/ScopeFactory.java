/*
 * Wraps the given context in a new BoundScope on each call.
 */
package coroutines;

import contexts.ContextOps;
import scope.BoundScope;

public final class ScopeFactory {
    public static BoundScope create(ContextOps.Context context) {
        return new BoundScope(context);
    }
}
