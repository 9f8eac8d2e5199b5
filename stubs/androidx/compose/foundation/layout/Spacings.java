/* Stands in for the dialect name layout.Spacings (see Arrangements). */
package androidx.compose.foundation.layout;

public final class Spacings extends Arrangements {
}
