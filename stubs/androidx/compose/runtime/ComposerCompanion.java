/* Stands in for the dialect name of Composer.Empty used as ComposerCompanion (see Compositions). */
package androidx.compose.runtime;

public final class ComposerCompanion extends Compositions {
}
