/* Stands in for the dialect name ColumnPolicies (see BoxLayouts). */
package androidx.compose.foundation.layout;

public final class ColumnPolicies extends BoxLayouts {
}
