/*
 * The zone trust check in the form BrowserWebClient calls it: the server's leaf certificate as DER
 * bytes and the current zone list, handed on to ZoneTrust.verifyHostCertificate as a chain of one.
 */
package app.cert

import app.proxy.NameList
import app.proxy.ZoneTrust
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory

fun ZoneTrust.verifyHostCertificate(host: String, leafCertificateDer: ByteArray, zoneName: NameList?): Boolean {
    val leaf = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(leafCertificateDer))
    return ZoneTrust.verifyHostCertificate(this, host, listOf(leaf), zoneName)
}
