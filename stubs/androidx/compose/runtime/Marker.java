/* Stands in for the dialect name of Composer.Empty used as Marker (see Compositions). */
package androidx.compose.runtime;

public final class Marker extends Compositions {
}
