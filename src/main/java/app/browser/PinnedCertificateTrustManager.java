/*
 * Validates server certificates for zone hosts only and refuses every client check. A server chain
 * passes when the peer host is a zone and either its leaf certificate is byte-identical to
 * ZoneManager.localCertificate or WebViewCompatAdapter.verifyHostCertificate accepts the chain
 * against ZoneManager.zoneTrust and the zone names. The socket and engine overloads only work out the
 * peer host before delegating to checkPinned.
 */
package app.browser;

import kotlin.collections.CollectionsKt;
import app.proxy.ZoneManager;
import app.proxy.ZoneRegistry;
import app.proxy.ZoneTrust;

import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509ExtendedTrustManager;

public final class PinnedCertificateTrustManager extends X509ExtendedTrustManager {
    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        throw new UnsupportedOperationException();
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("no host");
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public final void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) {
        throw new UnsupportedOperationException();
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public final void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) {
        // The host stays null when the socket is not an SSLSocket or no handshake session exists,
        // and checkPinned then rejects.
        String peerHost = null;
        SSLSocket st = socket instanceof SSLSocket ? (SSLSocket) socket : null;
        if (st != null) {
            SSLSession s = st.getHandshakeSession();
            if (s != null) {
                peerHost = s.getPeerHost();
            }
        }
        checkPinned(chain, peerHost);
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public final void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
        checkPinned(chain, engine.getPeerHost());
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public final void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
        throw new UnsupportedOperationException();
    }

    public static void checkPinned(X509Certificate[] certificates, String host) {
        try {
            boolean z;
            // An empty chain can never match the local certificate; for a non-empty chain
            // ZoneManager.localCertificate must already be set.
            if (certificates.length != 0) {
                byte[] encoded = certificates[0].getEncoded();
                Certificate local = ZoneManager.certificate;
                z = Arrays.equals(encoded, local.getEncoded());
            } else {
                z = false;
            }
            // A null or non-zone host is rejected even when the leaf matches the local
            // certificate.
            if (host != null && ZoneRegistry.isZone(host)) {
                if (z) {
                    return;
                }
                ZoneTrust trust = ZoneManager.zoneTrust;
                List candidates;
                // Candidates mirror the chain: an empty list for no certificates, a one-element
                // list for one, and a copy through CertificateCollection for more.
                if (certificates.length != 0) {
                    if (certificates.length != 1) {
                        candidates = new ArrayList<>(Arrays.asList(certificates));
                    } else {
                        candidates = CollectionsKt.listOf(certificates[0]);
                    }
                } else {
                    candidates = CollectionsKt.emptyList();
                }
                if (ZoneTrust.verifyHostCertificate(trust, host, candidates, ZoneManager.requireZones().zone)) {
                    return;
                }
            }
            // The message embeds the host, so a missing host reads "not a valid certificate for
            // null".
            throw new CertificateException("not a valid certificate for " + host);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        // The accepted issuers are whatever the proxy's delegate list holds, copied into a new
        // array.
        ZoneTrust trust = ZoneManager.zoneTrust;
        X509Certificate[] certificates = new X509Certificate[0];
        return (X509Certificate[]) ((ArrayList) trust.delegate).toArray(certificates);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
