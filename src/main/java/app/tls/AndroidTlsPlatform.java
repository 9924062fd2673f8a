/*
 * Adapts OkHttp's platform hooks to Android. The constructor builds a priority-ordered list of the
 * socket adapters this device supports. configureTlsExtensions() and getSelectedProtocol() each
 * hand a socket to the first adapter in that list that accepts it. Certificate chain cleaning
 * prefers Android's X509TrustManagerExtensions and falls back to the base Platform when the trust
 * manager can't be wrapped. Cleartext checks defer to the system NetworkSecurityPolicy. The
 * providers list is filled in the constructor, and the methods shown here only iterate it.
 */
package app.tls;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidTlsPlatform extends Platform {
    public final ArrayList<SocketAdapter> providers;

    /**
     * True only on Android at API 29 (Q) or newer, and fixed once at class load. It is the same
     * test the constructor uses to decide whether the first candidate adapter exists.
     */
    public static final boolean supportsExtensions = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final Companion COMPANION = new Companion();


    public AndroidTlsPlatform() {
        // The first entry exists only when Platform.Companion.isAndroid() holds on API 29+, and is otherwise null and
        // dropped below. Array order is lookup priority.
        SocketAdapter[] candidates = new SocketAdapter[]{Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new Android10SocketAdapter()
                : null, new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory()), new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()), new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory())};
        // Nulls are dropped first so the isSupported() pass below can call every remaining adapter
        // without a null check.
        ArrayList<SocketAdapter> nonNull = new ArrayList<>();
        for (SocketAdapter provider : candidates) {
            if (provider != null) {
                nonNull.add(provider);
            }
        }

        // keep only the adapters supported on this device
        providers = new ArrayList<>();
        // Support is checked once, at construction. The resulting list, in the same priority
        // order, is what every later socket lookup iterates.
        for (SocketAdapter provider : nonNull) {
            if (provider.isSupported()) {
                providers.add(provider);
            }
        }
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        X509TrustManagerExtensions extensions = null;
        // X509TrustManagerExtensions throws IllegalArgumentException for trust managers it can't
        // wrap. Catching it leaves extensions null, which leads to the base Platform cleaner
        // below.
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException ignored) {
        }

        CertificateChainCleaner cleaner = null;
        if (extensions != null) {
            cleaner = new AndroidCertificateChainCleaner(trustManager, extensions);
        }

        // cleaner is non-null whenever extensions is, so the fallback to the base Platform runs
        // only when the wrap above failed.
        return cleaner != null ? cleaner : super.buildCertificateChainCleaner(trustManager);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> list) {
        // The first provider whose matchesSocket() accepts the socket wins. If none does, the socket is left
        // unconfigured and no error is raised.
        Iterator<SocketAdapter> iterator = providers.iterator();

        SocketAdapter provider;
        while (true) {
            if (!iterator.hasNext()) {
                provider = null;
                break;
            }

            provider = iterator.next();
            if (provider.matchesSocket(sslSocket)) {
                break;
            }
        }

        if (provider != null) {
            provider.configureTlsExtensions(sslSocket, hostname, list);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isCleartextTrafficPermitted(String hostname) {
        // The answer comes from the system network security policy, so any per-domain cleartext
        // settings for this host apply.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }


    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {

        // Uses the same first-match lookup as configureTlsExtensions(), and returns null when no provider accepts the
        // socket.
        Iterator<SocketAdapter> iterator = providers.iterator();

        SocketAdapter provider;
        while (true) {
            if (!iterator.hasNext()) {
                provider = null;
                break;
            }

            provider = iterator.next();
            if (provider.matchesSocket(sslSocket)) {
                break;
            }
        }

        return provider != null ? provider.getSelectedProtocol(sslSocket) : null;
    }

    public static final class Companion {
    }
}
