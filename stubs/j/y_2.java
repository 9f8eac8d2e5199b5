/*
 * Stands in for androidx.collection's MutableIntObjectMap as the library copy CacheHolder names it:
 * values by int key (the resource values that a resource-id cache holds).
 */
package j;

import java.util.HashMap;

public final class y_2 {
    public final HashMap<Integer, Object> map = new HashMap<>();
}
