/*
 * Stands in for androidx.collection's MutableIntSet as the library copy AutofillSession names it:
 * a set of ints (the semantics ids that autofill currently shows).
 */
package androidx.collection;

import java.util.HashSet;

public final class MutableIntSet {
    public final HashSet<Integer> elements = new HashSet<>();
}
