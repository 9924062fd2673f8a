/*
 * Robolectric tests of saving and reloading Favorites and of PrefsStore's default for an unset
 * int.
 */
package appcore;

import static org.junit.Assert.*;

import com.google.android.gms.internal.ads.Favorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    @Test
    public void favouritesPersistAndReload() {
        // Clearing the cached list makes all() read from storage; it is cleared again after save
        // so that find reads the saved copy.
        Favorites.list = null;
        Wallpaper w = new Wallpaper();
        w.id = 9;
        w.title = "Sky";
        w.imageUrl = "http://h/images/9.jpg";
        Favorites.all().add(w);
        Favorites.save();
        Favorites.list = null;
        Wallpaper probe = new Wallpaper();
        probe.id = 9;
        Wallpaper back = Favorites.find(probe);
        // A distinct object with the same fields shows it was read back from storage, matched by
        // id alone.
        assertNotSame(w, back);
        assertEquals("Sky", back.title);
        assertEquals("http://h/images/9.jpg", back.imageUrl);
        probe.id = 10;
        // An id that was never saved finds null.
        assertNull(Favorites.find(probe));
    }

    @Test
    public void unsetIntIsZero() {
        // A key that was never set reads as 0.
        assertEquals(0, PrefsStore.getInt("never-set"));
    }
}
