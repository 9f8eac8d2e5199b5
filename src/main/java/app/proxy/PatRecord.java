/*
 * Immutable value for one name's entry: an optional forward target, a hosted flag, two address
 * lists and optional moved and suspended markers. equals, hashCode and toString all cover the same
 * six fields, so records with equal content compare and hash alike and work as map values or keys.
 */
package app.proxy;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PatRecord {
    public final String forward;
    public final boolean hosted;
    public final List addresses;
    public final List extraAddresses;
    public final String moved;
    public final String suspended;

    public PatRecord(String forward, boolean hosted, List addresses, List extraAddresses, String moved, String suspended) {
        // Only the two lists must be non-null, which lets hashCode call their hashCode directly;
        // the three strings may be null.
        Intrinsics.checkNotNullParameter(addresses, "a");
        Intrinsics.checkNotNullParameter(extraAddresses, "aaaa");
        this.forward = forward;
        this.hosted = hosted;
        this.addresses = addresses;
        this.extraAddresses = extraAddresses;
        this.moved = moved;
        this.suspended = suspended;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PatRecord)) {
            return false;
        }
        PatRecord that = (PatRecord) other;
        // Fields are compared in declaration order with the null-tolerant areEqual, and the first
        // mismatch returns false.
        String otherForward = that.forward;
        if (!Intrinsics.areEqual(this.forward, otherForward)) {
            return false;
        }
        if (this.hosted != that.hosted) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addresses, that.addresses)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraAddresses, that.extraAddresses)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.moved, that.moved)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.suspended, that.suspended)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash (Boolean.hashCode for the flag) is added and
        // the sum multiplied by 31, with 0 for a null string; List.hashCode depends on element
        // order, so reordered addresses hash differently.
        int forwardHash = this.forward == null ? 0 : this.forward.hashCode();
        int hashedFlag = (forwardHash * 31 + Boolean.hashCode(this.hosted)) * 31;
        int addressesHash = (hashedFlag + this.addresses.hashCode()) * 31;
        int extraHash = (addressesHash + this.extraAddresses.hashCode()) * 31;
        int movedHash = ((extraHash + (this.moved == null ? 0 : this.moved.hashCode())) * 31) + (this.suspended != null ? this.suspended.hashCode() : 0);
        return movedHash;
    }

    @Override
    public String toString() {
        // The lists are labelled a and aaaa, the same names the constructor uses in its null
        // checks.
        return "PatRecord(forward=" + this.forward + ", hosted=" + this.hosted + ", a=" + this.addresses + ", aaaa=" + this.extraAddresses + ", moved=" + this.moved + ", suspended=" + this.suspended + ")";
    }
}
