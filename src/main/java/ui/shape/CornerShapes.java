/*
 * Builds corner shapes whose four corners share a single CornerSize instance. The static block
 * checks a fixed 50 percent against the range 0 to 100, a check that always passes.
 */
package ui.shape;


import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.ui.internal.InlineClassHelperKt;

public abstract class CornerShapes {
    public static final int ZERO;

    static {
        ZERO = 0;
        float percent = 50;
        if (percent < 0.0F || percent > 100.0F) {
            InlineClassHelperKt.throwIllegalArgumentException("The percent should be in the range of [0, 100]");
        }
    }

    public static final RoundedCornerShape getShape(float f) {
        CornerSize cornerSize = new CornerSize(f);
        return new RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize);
    }
}
