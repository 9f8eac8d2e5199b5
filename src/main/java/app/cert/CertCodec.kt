/*
 * Certificate encoding for the zone trust check: BrowserWebClient hands the verifier the server's
 * leaf certificate as its DER bytes.
 */
package app.cert

import java.security.cert.X509Certificate

object CertCodec {
    @JvmStatic
    fun fromX509(certificate: X509Certificate): ByteArray = certificate.encoded
}
