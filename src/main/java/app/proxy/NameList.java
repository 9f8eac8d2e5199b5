/*
 * Holds a parsed list of names: time to live, host and relay lists, a map from name to PatRecord,
 * tags, keys and a version. It also holds a static list of known signer keys, decoded once when
 * the class loads. listActiveNames keeps the map entries whose record has neither a moved nor a
 * suspended marker and returns their names in natural order.
 */
package app.proxy;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// the list of names, with its hosts and keys
public final class NameList {
    /**
     * Raw bytes of the three built-in signer keys, decoded from Base64 in the static block; the
     * list is mutable and shared by every instance.
     */
    public static final ArrayList knownListSigners;
    public final long ttl;
    public final ArrayList hosts;
    public final ArrayList relays;
    public final HashMap entries;
    public final List tags;
    /**
     * Typed Object although the constructor takes a List; SessionPool casts it back to List before
     * taking its PTLS key from it.
     */
    public final Object keys;
    public final int version;

    static {
        Iterable encoded = ArraysKt.asList(new String[]{"ut57GlgrKNEToVnORWkYN7xns5bwZh/p53LrORFLEPE=", "xT3TEkW3xABf6TVT22E2V8epBXKXvLbL+0qGRgL8/VY=", "/DcsDBf/6woHjDAZYVDSpZ3N8i8SAk1d/JU9EUleuf8="});
        ArrayList decoded = new ArrayList(CollectionsKt.collectionSizeOrDefault(encoded, 10));
        for (String s : (Iterable<String>) encoded) {
            // A malformed string would make decode throw IllegalArgumentException and fail class
            // initialization.
            decoded.add(Base64.getDecoder().decode(s));
        }
        knownListSigners = decoded;
    }

    public NameList(long ttl, Instant issued, ArrayList hosts, ArrayList relays, HashMap entries, List tags, List keys, int version) {
        this.ttl = ttl;
        this.hosts = hosts;
        this.relays = relays;
        this.entries = entries;
        this.tags = tags;
        this.keys = keys;
        this.version = version;
    }

    // every name that is neither moved nor suspended, sorted
    public final List listActiveNames() {
        // The filter copies matching entries into a new map, so the record map itself never
        // changes.
        Map filterToMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            PatRecord record = (PatRecord) entry.getValue();
            boolean wanted = record.moved == null && record.suspended == null;
            if (wanted) {
                filterToMap.put(entry.getKey(), entry.getValue());
            }
        }
        Iterable keys = filterToMap.keySet();
        Intrinsics.checkNotNullParameter(keys, "<this>");
        // With zero or one key there is nothing to sort.
        if (keys instanceof Collection) {
            Collection sized = (Collection) keys;
            if (sized.size() <= 1) {
                return CollectionsKt.toList(keys);
            } else {
                // Copies the keys into a Comparable array and sorts it in natural order; a key
                // that is not Comparable would make the copy throw ArrayStoreException. Example:
                // names "b", "a", "c" come back as "a", "b", "c".
                Object[] copy = sized.toArray(new Comparable[0]);
                Comparable[] sortedWith = (Comparable[]) copy;
                Intrinsics.checkNotNullParameter(sortedWith, "<this>");
                boolean sortable = sortedWith.length > 1;
                if (sortable) {
                    Arrays.sort(sortedWith);
                }
                // The returned list is backed by the sorted array and has a fixed size.
                return ArraysKt.asList(copy);
            }
        } else {
            List requests = CollectionsKt.toMutableList(keys);
            if (requests.size() > 1) {
                Collections.sort(requests);
            }
            return requests;
        }
    }
}
