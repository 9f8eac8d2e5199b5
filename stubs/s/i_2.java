/* Stands in for R8's merged Compose helper class s.i_2 (Arrangement) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package s;

import androidx.compose.foundation.layout.Arrangement;

public final class i_2 {
    public static final Arrangement.Horizontal a = Arrangement.INSTANCE.getStart();
    public static final Arrangement.Vertical b = Arrangement.INSTANCE.getTop();
    public static Arrangement.HorizontalOrVertical g(float space) { return Arrangement.INSTANCE.spacedBy(space); }
}
