package bc;

import java.util.Random;

import app.random.IntSource;

/** An IntSource drawing from the Random that b() gives. */
public abstract class a_2 extends IntSource {
    public abstract Random b();

    @Override
    public int getValue() {
        return b().nextInt();
    }
}
