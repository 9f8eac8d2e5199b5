/* Stands in for the dialect name RowPolicies (see BoxLayouts). */
package androidx.compose.foundation.layout;

public final class RowPolicies extends BoxLayouts {
}
