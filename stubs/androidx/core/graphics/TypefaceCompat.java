/*
 * Stands in for androidx.core's TypefaceCompat as the library copy DispatchRunnable (kind 10) names it.
 */
package androidx.core.graphics;


public class TypefaceCompat {
    public static TypefaceCompatBaseImpl provider = new TypefaceCompatBaseImpl();
}
