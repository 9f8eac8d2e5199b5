/* Stands in for the dialect name of Composer.Empty used as Composers (see Compositions). */
package androidx.compose.runtime;

public final class Composers extends Compositions {
}
