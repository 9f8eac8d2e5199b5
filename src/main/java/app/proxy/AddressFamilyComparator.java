/*
 * Ranks each address by the length of its raw bytes, 0 for four bytes and 1 for any other length
 * such as sixteen-byte IPv6, and lets ComparisonsKt.compareValues turn the two ranks into the ordering.
 */
package app.proxy;

import java.net.InetAddress;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// IPv4 addresses before all others
public final class AddressFamilyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        InetAddress left = (InetAddress) first;
        InetAddress right = (InetAddress) second;
        int leftFamily = left.getAddress().length == 4 ? 0 : 1;
        int rightFamily = right.getAddress().length == 4 ? 0 : 1;
        int ordering = ComparisonsKt.compareValues(leftFamily, rightFamily);
        return ordering;
    }
}
