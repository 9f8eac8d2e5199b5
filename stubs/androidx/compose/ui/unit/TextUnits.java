/* Stands in for the dialect holders of TextUnitKt.getSp (unit.TextUnits): sp(n) forwards to it. */
package androidx.compose.ui.unit;

public class TextUnits {
    public static long sp(int value) { return TextUnitKt.getSp(value); }
}
