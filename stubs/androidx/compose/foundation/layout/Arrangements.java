/*
 * Stands in for the dialect holders of Arrangement's values and spacedBy (arrange.Arrangements,
 * layout.Spacings); each member forwards to Arrangement.
 */
package androidx.compose.foundation.layout;

public class Arrangements {
    public static final HorizontalArrangement START = (HorizontalArrangement) Arrangement.INSTANCE.getStart();
    public static final Arrangement.Vertical TOP = Arrangement.INSTANCE.getTop();
    public static Arrangement.HorizontalOrVertical spacedBy(float space) { return Arrangement.INSTANCE.spacedBy(space); }
}
