package app.tls;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import androidx.fragment.app.r_2;

import app.tls.k_2;
import cd.l_2;
import cd.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import tc.t_2;

/**
 * Sends TLS socket setup and protocol lookup to the first provider adapter that accepts the
 * socket.
 */
public final class AndroidTlsPlatform extends k_2 {
    public final ArrayList<m_2> providers;

    public static final boolean supportsExtensions = k_2.a_2.c() && Build.VERSION.SDK_INT >= 29;
    public static final Companion COMPANION = new Companion();


    public AndroidTlsPlatform() {
        // The first entry exists only when k_2.a_2.c() holds on API 29+, and is otherwise null and
        // dropped below. Array order is lookup priority.
        m_2[] providers2 = new m_2[]{k_2.a_2.c() && Build.VERSION.SDK_INT >= 29
                ? new cd.c_2()
                : null, new l_2(cd.h_2.f), new l_2(cd.k_2.a), new l_2(cd.i_2.a)};
        ArrayList copyOfArray = new ArrayList();
        for (m_2 provider : providers2) {
            if (provider != null) {
                copyOfArray.add(provider);
            }
        }

        // keep only the adapters supported on this device
        providers = new ArrayList<>();
        for (Object provider : copyOfArray) {
            if (((m_2) provider).b()) {
                providers.add((m_2) provider);
            }
        }
    }

    @Override
    public r_2 b(X509TrustManager trustManager) {
        Object extensions = null;
        // X509TrustManagerExtensions throws IllegalArgumentException for trust managers it cannot
        // wrap, and that case falls back to the superclass result.
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException ignored) {
        }

        X509TrustManagerExtensions trustManagerExtensions = (X509TrustManagerExtensions) extensions;
        r_2 cleaner = null;
        if (trustManagerExtensions != null) {
            cleaner = new cd.d_2(trustManager, trustManagerExtensions);
        }

        return cleaner != null ? cleaner : super.b(trustManager);
    }

    @Override
    public void d(SSLSocket sslSocket, String hostname, List<? extends t_2> list) {
        // The first provider whose a() accepts the socket wins. If none does, the socket is left
        // unconfigured and no error is raised.
        Iterator iterator = providers.iterator();

        Object provider;
        while (true) {
            if (!iterator.hasNext()) {
                provider = null;
                break;
            }

            provider = iterator.next();
            if (((m_2) provider).a(sslSocket)) {
                break;
            }
        }

        m_2 sslSocketWrapper = (m_2) provider;
        if (sslSocketWrapper != null) {
            sslSocketWrapper.d(sslSocket, hostname, list);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean h(String hostname) {
        // Cleartext decisions for this host come from the platform network security policy. The
        // per-host overload exists from API 24.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }


    @Override
    public String f(SSLSocket sslSocket) {

        // Uses the same first-match lookup as d(), and returns null when no provider accepts the
        // socket.
        Iterator iterator = providers.iterator();

        Object provider;
        while (true) {
            if (!iterator.hasNext()) {
                provider = null;
                break;
            }

            provider = iterator.next();
            if (((m_2) provider).a(sslSocket)) {
                break;
            }
        }

        m_2 sslSocketWrapper = (m_2) provider;
        return sslSocketWrapper != null ? sslSocketWrapper.c(sslSocket) : null;
    }

    public static final class Companion {
    }
}
