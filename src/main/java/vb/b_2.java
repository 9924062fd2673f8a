package vb;

import app.random.IntSource;
import app.random.RandomStorage;

/** Makes the default IntSource. */
public final class b_2 {
    public static final b_2 a = new b_2();

    public IntSource b() {
        return new RandomStorage();
    }
}
