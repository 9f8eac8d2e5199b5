/*
 * Stands in for the two-slot entry that the library copy VectorizedAnimationState keeps per key in
 * getOrCreateEntry: a and b, copied from the defaults.
 */
package v;

public final class c_2 {
    public Object a;
    public Object b;
}
