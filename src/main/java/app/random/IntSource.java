/*
 * Declares an abstract integer supplier and two shared instances. DEFAULT answers every getValue()
 * call by delegating to SOURCE, which vb.IntSourceFactory builds once when the class initializes.
 */
package app.random;

import java.io.Serializable;

public abstract class IntSource {
    public abstract int getValue();

    public static final DefaultIntSource DEFAULT = new DefaultIntSource(0);
    public static final IntSource SOURCE = vb.IntSourceFactory.INSTANCE.createDefault();

    public static final class DefaultIntSource extends IntSource implements Serializable {
        public DefaultIntSource(int i) {
        }

        @Override
        public final int getValue() {
            return SOURCE.getValue();
        }
    }
}
