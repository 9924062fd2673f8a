/*
 * Robolectric test of AndroidTlsPlatform off a device. It checks that three socket adapters
 * remain, the first a DeferredSocketAdapter. It checks that a plain JDK SSLSocket, which no
 * adapter accepts, goes through configuration without error and has no selected protocol. It also
 * checks that cleartext traffic is permitted.
 */
package app.tls;

import static org.junit.Assert.*;

import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;
import okhttp3.internal.platform.android.DeferredSocketAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidTlsPlatformTest {
    @Test
    public void socketsNoAdapterAcceptsAreLeftAlone() throws Exception {
        AndroidTlsPlatform platform = new AndroidTlsPlatform();
        // off a device the Android 10 adapter is dropped, the three deferred ones stay
        assertEquals(3, platform.providers.size());
        assertTrue(platform.providers.get(0) instanceof DeferredSocketAdapter);
        // A default TLS context gives a socket that none of the adapters accepts.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket();
        // Configuring must not throw for such a socket, and afterwards no protocol is selected, so
        // the result is null.
        platform.configureTlsExtensions(socket, "example.org", Collections.singletonList(Protocol.HTTP_1_1));
        assertNull(platform.getSelectedProtocol(socket));
        // Cleartext to the host is reported as permitted in this test environment.
        assertTrue(platform.isCleartextTrafficPermitted("example.org"));
    }
}
