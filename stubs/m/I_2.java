/*
 * Stands in for the Compose animation constant that the library copies FadeInCoroutine and
 * FadeOutCoroutine pass as the last argument of m.e_2.c (f).
 */
package m;

public final class I_2 {
    public static final Object f = new Object();
}
