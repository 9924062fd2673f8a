/*
 * Tests that RandomStorage gives each thread its own Random through storage, and that getValue and
 * IntSource.DEFAULT draw from the current thread's Random.
 */
package app.random;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class IntSourceTest {
    @Test
    public void valuesComeFromThePerThreadRandom() throws Exception {
        RandomStorage source = new RandomStorage();
        Random mine = source.getRandom();
        assertSame(mine, source.getRandom());
        Random[] other = new Random[1];
        // Another thread gets a different Random; join makes sure it has finished before the
        // comparison.
        Thread thread = new Thread(() -> other[0] = source.getRandom());
        thread.start();
        thread.join();
        assertNotSame(mine, other[0]);
        // Seeding this thread's Random makes getValue equal to new Random(7).nextInt().
        source.storage.set(new Random(7));
        assertEquals(new Random(7).nextInt(), source.getValue());
        ((RandomStorage) IntSource.SOURCE).storage.set(new Random(9));
        // DEFAULT reads from this thread's Random in the SOURCE RandomStorage, seeded just above.
        assertEquals(new Random(9).nextInt(), IntSource.DEFAULT.getValue());
    }
}
