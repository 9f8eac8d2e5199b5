/*
 * Accepts a TLS hostname only when ZoneRegistry recognizes it as a zone; the SSL session and the
 * kind field play no part.
 */
package app.browser;

import app.proxy.ZoneRegistry;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class LocalHostVerifier implements HostnameVerifier {
   public final int kind;

   public LocalHostVerifier(int kind) {
      this.kind = kind;
   }

   @Override
   public boolean verify(String hostname, SSLSession session) {
      return ZoneRegistry.isZone(hostname);
   }
}
