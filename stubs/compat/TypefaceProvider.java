/*
 * Stands in for androidx.core's TypefaceCompat as the library copy DispatchRunnable (kind 10) names it.
 */
package compat;

import typeface.CertCodec;

public class TypefaceProvider {
    public static CertCodec provider = new CertCodec();
}
