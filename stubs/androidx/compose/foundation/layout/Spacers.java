/* Stands in for the dialect name arrange.Spacers (see RowScopes). */
package androidx.compose.foundation.layout;

public final class Spacers extends RowScopes {
}
