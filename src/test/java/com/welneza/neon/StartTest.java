/*
 * Launches the app through its splash screen against the local content server, waits for the main
 * screen's pager to get an adapter, and then checks that the shown texts include two category
 * titles and that the pager opens on its second page.
 */
package com.welneza.neon;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensMainScreenWithServerCategories() throws Exception {
        UserRun.startServer();
        MainActivity main = UserRun.launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // The adapter is set some time after the activity is created, so the test pumps the main
        // looper until it appears, waiting at most 500 tries of 20 ms.
        assertTrue(UserRun.waitFor(() -> main.viewPager.getAdapter() != null));
        String shown = UserRun.texts(root);
        System.out.println("Main screen shows:\n" + shown);
        assertTrue(shown.contains("Nature"));
        assertTrue(shown.contains("Neon"));
        assertEquals(1, main.viewPager.getCurrentItem());
        // When the JVM runs with a screenshot system property, the decor view is drawn into an
        // ARGB bitmap of its own size and written as a PNG to that path; without the property
        // nothing is written.
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
