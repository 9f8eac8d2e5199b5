/* Stands in for the dialect name ui.ComposableLayout (see Modifiers). */
package androidx.compose.ui;

public final class ComposableLayout extends Modifiers {
}
