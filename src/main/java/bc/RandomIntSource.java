package bc;

import java.util.Random;

import app.random.IntSource;

/** An IntSource drawing from the Random that getRandom() gives. */
public abstract class RandomIntSource extends IntSource {
    public abstract Random getRandom();

    @Override
    public int getValue() {
        return getRandom().nextInt();
    }
}
