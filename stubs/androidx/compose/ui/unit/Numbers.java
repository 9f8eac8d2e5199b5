/* Stands in for the dialect name util.Numbers (see TextUnits). */
package androidx.compose.ui.unit;

public final class Numbers extends TextUnits {
}
