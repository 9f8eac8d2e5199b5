/* Stands in for R8's merged Compose helper class x.c_2 (RoundedCornerShapeKt) as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package x;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

public final class c_2 {
    public static RoundedCornerShape a(int dp) { return RoundedCornerShapeKt.RoundedCornerShape(dp); }
    public static RoundedCornerShape a(float dp) { return RoundedCornerShapeKt.RoundedCornerShape(dp); }
}
