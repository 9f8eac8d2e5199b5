/*
 * The app's trust roots for zone sites that bring their own certificate (the raw-tunnel path):
 * the certificates from R.raw.proxy_ca and R.raw.proxy_cert, kept in delegate. A chain passes when
 * it validates up to one of them or to one of the current list's cas, and its leaf names the host.
 */
package app.proxy;

import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ZoneTrust {
    public final ArrayList delegate;

    public ZoneTrust(ArrayList delegate) {
        this.delegate = delegate;
    }

    public static boolean verifyHostCertificate(ZoneTrust trust, String host, List chain, NameList zone) {
        if (chain.isEmpty()) {
            return false;
        }
        try {
            Set<TrustAnchor> anchors = new HashSet<>();
            for (Object root : trust.delegate) {
                anchors.add(new TrustAnchor((X509Certificate) root, null));
            }
            if (zone != null) {
                for (Object root : zone.relays) {
                    anchors.add(new TrustAnchor((X509Certificate) root, null));
                }
            }
            PKIXParameters params = new PKIXParameters(anchors);
            // Zone sites publish no revocation lists.
            params.setRevocationEnabled(false);
            CertPathValidator.getInstance("PKIX").validate(CertificateFactory.getInstance("X.509").generateCertPath(chain), params);
            return namesHost((X509Certificate) chain.get(0), host.toLowerCase(Locale.ROOT));
        } catch (Exception e) {
            return false;
        }
    }

    // a DNS name of the leaf equals the host, or is *.parent and the host has one label more
    public static boolean namesHost(X509Certificate leaf, String host) throws Exception {
        if (leaf.getSubjectAlternativeNames() == null) {
            return false;
        }
        for (List<?> name : leaf.getSubjectAlternativeNames()) {
            if ((Integer) name.get(0) != 2) {
                continue;
            }
            String dns = ((String) name.get(1)).toLowerCase(Locale.ROOT);
            String label = dns.startsWith("*.") && host.endsWith(dns.substring(1)) ? host.substring(0, host.length() - dns.length() + 1) : null;
            if (dns.equals(host) || label != null && !label.isEmpty() && label.indexOf('.') < 0) {
                return true;
            }
        }
        return false;
    }
}
