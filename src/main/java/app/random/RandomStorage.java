/*
 * Supplies a Random by casting whatever its own RandomHolder currently stores.
 */
package app.random;

import java.util.Random;

public final class RandomStorage extends bc.RandomIntSource {
    public final RandomHolder storage = new RandomHolder();

    @Override
    public final Random getRandom() {
        return (Random) this.storage.get();
    }
}
