/*
 * Builds the zone trust roots from the two bundled certificates (R.raw.proxy_ca and
 * R.raw.proxy_cert), read as PEM or DER; BrowserActivity keeps the result in ZoneManager.zoneTrust.
 */
package helpers

import app.proxy.ZoneTrust
import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

fun loadCertificates(ca: InputStream, cert: InputStream): ZoneTrust {
    val factory = CertificateFactory.getInstance("X.509")
    val roots = ArrayList<X509Certificate>()
    for (input in listOf(ca, cert)) {
        input.use { roots.add(factory.generateCertificate(it) as X509Certificate) }
    }
    return ZoneTrust(roots)
}
