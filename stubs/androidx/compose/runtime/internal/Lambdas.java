/*
 * Part of the Compose runtime stand-in (no real counterpart): calls the function objects the
 * project's Java files hand over, with plain Java casts. Many of those classes implement several
 * FunctionN interfaces at once, and Kotlin's function-type casts accept only the first arity.
 */
package androidx.compose.runtime.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class Lambdas {
    private Lambdas() {
    }

    public static boolean is0(Object f) {
        return f instanceof Function0;
    }

    public static boolean is1(Object f) {
        return f instanceof Function1;
    }

    public static boolean is2(Object f) {
        return f instanceof Function2;
    }

    public static boolean is3(Object f) {
        return f instanceof Function3;
    }

    public static boolean is4(Object f) {
        return f instanceof Function4;
    }

    public static Object invoke0(Object f) {
        return ((Function0<?>) f).invoke();
    }

    @SuppressWarnings("unchecked")
    public static Object invoke1(Object f, Object a) {
        return ((Function1<Object, ?>) f).invoke(a);
    }

    @SuppressWarnings("unchecked")
    public static Object invoke2(Object f, Object a, Object b) {
        return ((Function2<Object, Object, ?>) f).invoke(a, b);
    }

    @SuppressWarnings("unchecked")
    public static Object invoke3(Object f, Object a, Object b, Object c) {
        return ((Function3<Object, Object, Object, ?>) f).invoke(a, b, c);
    }

    @SuppressWarnings("unchecked")
    public static Object invoke4(Object f, Object a, Object b, Object c, Object d) {
        return ((Function4<Object, Object, Object, Object, ?>) f).invoke(a, b, c, d);
    }
}
