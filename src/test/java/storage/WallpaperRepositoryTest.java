/*
 * Tests WallpaperRepository.download against a JDK HttpServer on a free loopback port, which
 * serves fixed bytes at one image path and answers 404 for any other path. Each test builds a
 * wallpaper pointing at the server and waits for the SaveListener callback. It then checks either
 * the local file or the error code, along with isDownloaded.
 */
package storage;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.file.Files;

import callback.SaveListener;
import model.Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRepositoryTest {
    HttpServer server;

    @Before
    public void start() throws Exception {
        // Clears the repository's static list so a list cached by an earlier test is not reused.
        WallpaperRepository.list = null;
        // Port 0 lets the OS pick a free port, which download reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/images/1.jpg", exchange -> {
            byte[] body = "jpeg bytes".getBytes();
            // The content length is set to the body size, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // stop(0) closes the server at once, without waiting for exchanges to finish.
        server.stop(0);
    }

    Object[] download(int id, String path) throws InterruptedException {
        Wallpaper w = new Wallpaper();
        w.id = id;
        w.title = "w";
        w.imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // The slots hold the wallpaper, the success value and the error code. The anonymous
        // listener writes into the array because it cannot reassign locals.
        Object[] result = {w, null, null};
        WallpaperRepository.download(w, new SaveListener() {
            @Override
            public void onSuccess(Object file) {
                result[1] = file;
            }

            @Override
            public void onError(int code) {
                result[2] = code;
            }
        });
        // Polls up to 500 times, 10 ms apart, idling the main looper each time so callbacks posted
        // there run, and stops once either slot is filled.
        for (int i = 0; i < 500 && result[1] == null && result[2] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    public void downloadLandsAtLocalFile() throws Exception {
        Object[] r = download(1, "/images/1.jpg");
        Wallpaper w = (Wallpaper) r[0];
        assertEquals(w.localFile().getPath(), r[1]);
        assertEquals("jpeg bytes", new String(Files.readAllBytes(w.localFile().toPath())));
        assertTrue(WallpaperRepository.isDownloaded(w));
    }

    @Test
    public void failedDownloadCallsBack() throws Exception {
        Object[] r = download(2, "/images/missing.jpg");
        // The JDK server answers an unregistered path with 404, and the test expects that code in
        // the error callback.
        assertEquals(404, r[2]);
        assertFalse(WallpaperRepository.isDownloaded((Wallpaper) r[0]));
    }
}
