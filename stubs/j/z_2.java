/*
 * Stands in for androidx.collection's MutableIntSet as the library copy AutofillSession names it:
 * a set of ints (the semantics ids that autofill currently shows).
 */
package j;

import java.util.HashSet;

public final class z_2 {
    public final HashSet<Integer> elements = new HashSet<>();
}
