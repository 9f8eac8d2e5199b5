/*
 * Stands in for the dialect names of Composer.Empty (runtime.Compositions.EMPTY,
 * runtime.Composers.empty, runtime.ComposerCompanion.Empty, app.runtime.Marker.EMPTY): the one
 * empty-slot marker, compared with ==.
 */
package androidx.compose.runtime;

public class Compositions {
    public static final Object EMPTY = Composer.Companion.getEmpty();
    public static final Object empty = EMPTY;
    public static final Object Empty = EMPTY;
}
