/*
 * Supplies one of three values chosen by $kind. 0 returns Unit.INSTANCE. 1 builds a TLS SSLContext
 * whose only trust manager is a PinnedCertificateTrustManager. Any other value returns
 * Core.INSTANCE.sites().
 */
package app.browser;

import com.norrotia.fennec.slice.Core;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecureContextSupplier implements Function0 {
    public final int $kind;

    public SecureContextSupplier(int kind) {
        this.$kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.$kind) {
                case 0:
                    return Unit.INSTANCE;
                case 1:
                    PinnedCertificateTrustManager[] trustManagers = {new PinnedCertificateTrustManager()};
                    // Every call builds a new context. The null key managers and null randomness
                    // leave those choices to the platform defaults.
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, (TrustManager[]) trustManagers, null);
                    return sslContext;
                default:
                    return Core.INSTANCE.sites();
            }
        } catch (Throwable thrown) {
            // Checked failures such as NoSuchAlgorithmException or KeyManagementException
            // propagate unchanged, because invoke() declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
