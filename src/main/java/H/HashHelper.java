/*
 * A hash step the compiler split out of PatRecord.hashCode: adds the hash of a boolean field to the
 * hash so far and multiplies by the factor for the next field, as a Kotlin data class hashes.
 */
package H;

public final class HashHelper {
    public static int combine(int hash, int factor, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * factor;
    }
}
