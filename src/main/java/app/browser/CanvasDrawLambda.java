/*
 * Draws one square region of $painter, $spacing units on a side and chosen by the current index,
 * stretched over the whole canvas.
 */
package app.browser;

import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScopeKt;
import androidx.compose.runtime.MutableIntState;

public final class CanvasDrawLambda implements kotlin.jvm.functions.Function1 {
    public final ImageBitmap $painter;
    public final int $spacing;
    public final MutableIntState $index;


    public CanvasDrawLambda(ImageBitmap painter, int spacing, MutableIntState index) {
        this.$painter = painter;
        this.$spacing = spacing;
        this.$index = index;
    }

    @Override
    public final Object invoke(Object receiver) {
        DrawScope $this$Canvas = (DrawScope) receiver;
        int i = this.$index.getIntValue();
        int i2 = this.$spacing;
        long spacing = i2;
        // The canvas size holds float bits in its high and low 32 bits. They are converted to
        // integers and repacked as width high and height low for dstSize.
        int width = (int) Float.intBitsToFloat((int) ($this$Canvas.getSize() >> 32));
        long dstSize = 0xffffffffL & (int) Float.intBitsToFloat((int) ($this$Canvas.getSize() & 0xffffffffL)) | (long) width << 32;
        // Packed offsets and sizes: high 32 bits x, low 32 bits y.
        long srcOffset = (long) (i * i2) << 32 | 0 & 0xffffffffL;
        // Example: index 2 and spacing 48 give a source offset of x 96, y 0 and a source size of
        // 48 by 48.
        long srcSize = spacing & 0xffffffffL | spacing << 32;
        DrawScopeKt.drawImage($this$Canvas, this.$painter, srcOffset, srcSize, dstSize, 0.0F, null, 0, 1000);
        return kotlin.Unit.INSTANCE;
    }
}
