/*
 * The local TLS identity that the proxy shows the browser for zone hosts. On first use it makes an
 * EC P-256 key and a self-signed certificate and keeps them as key.der and cert.der in the given
 * directory; later starts load them. The result is a server SSLContext over that key and the
 * certificate, which ZoneManager.certificate pins.
 */
package app.proxy

import java.io.File
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Date
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers

object TlsIdentityLoader {
    private val password = "local".toCharArray()

    @JvmStatic
    fun loadOrCreateSslContext(dir: File): Pair<SSLContext, X509Certificate> {
        val keyFile = File(dir, "key.der")
        val certFile = File(dir, "cert.der")
        if (!keyFile.isFile || !certFile.isFile) {
            dir.mkdirs()
            val pair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
            val now = System.currentTimeMillis()
            val name = X500Name("CN=Norrotia local proxy")
            val algorithm = AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256)
            val tbs = V3TBSCertificateGenerator().apply {
                setSerialNumber(ASN1Integer(BigInteger.valueOf(now)))
                setIssuer(name)
                setSubject(name)
                // Valid from a day back, so a slightly wrong clock does not reject it, for ten years.
                setStartDate(Time(Date(now - 86_400_000L)))
                setEndDate(Time(Date(now + 3650L * 86_400_000L)))
                setSignature(algorithm)
                setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.public.encoded))
            }.generateTBSCertificate()
            val signature = Signature.getInstance("SHA256withECDSA").run {
                initSign(pair.private)
                update(tbs.encoded)
                sign()
            }
            val parts = ASN1EncodableVector()
            parts.add(tbs)
            parts.add(algorithm)
            parts.add(DERBitString(signature))
            // Written to temp files and renamed, so a crash never leaves half an identity.
            File(dir, "key.der.tmp").apply { writeBytes(pair.private.encoded) }.renameTo(keyFile)
            File(dir, "cert.der.tmp").apply { writeBytes(DERSequence(parts).encoded) }.renameTo(certFile)
        }
        val key = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(keyFile.readBytes()))
        val cert = certFile.inputStream().use {
            CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate
        }
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("local", key, password, arrayOf(cert))
        }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        val context = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        return Pair(context, cert)
    }
}
