/*
 * Stands in for the dialect names of Composer.Empty (runtime.Compositions.EMPTY,
 * runtime.Composers.empty, runtime.ComposerCompanion.Empty, app.runtime.Marker.EMPTY): the one
 * empty-slot marker, compared with ==.
 */
package androidx.compose.runtime;

public class Compositions {
    public static final EmptyMarker EMPTY = (EmptyMarker) Composer.Companion.getEmpty();
    public static final EmptyMarker empty = EMPTY;
    public static final EmptyValue Empty = (EmptyValue) Composer.Companion.getEmpty();
}
