/*
 * A context is a read-only list of elements that can be looked up by type. Combiner builds one
 * from exactly two elements in the order given, so get finds a match in the first element before
 * the second.
 */
package contexts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContextOps {
    /** A context: the elements it was combined from. */
    public static final class Context {
        public final List<ContextElement> elements;

        Context(List<ContextElement> elements) {
            // The wrapper makes elements read-only for callers: adding or removing through it
            // throws.
            this.elements = Collections.unmodifiableList(elements);
        }

        /**
         * Returns the first element that is an instance of type, subclasses included, or null when
         * none is.
         */
        public <T extends ContextElement> T get(Class<T> type) {
            for (ContextElement element : elements) {
                if (type.isInstance(element)) return type.cast(element);
            }
            return null;
        }
    }

    public static final class Combiner {
        public static final Combiner instance = new Combiner();

        public Context combine(ContextElement first, ContextElement second) {
            List<ContextElement> elements = new ArrayList<>();
            elements.add(first);
            elements.add(second);
            return new Context(elements);
        }
    }
}
