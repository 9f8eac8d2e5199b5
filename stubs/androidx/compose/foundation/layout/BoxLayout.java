/* Stands in for the dialect name BoxLayout (see BoxLayouts). */
package androidx.compose.foundation.layout;

public final class BoxLayout extends BoxLayouts {
}
