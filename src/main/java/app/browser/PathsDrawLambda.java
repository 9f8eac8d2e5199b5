/*
 * Strokes every path in $paths in $tint after scaling the canvas so that a 24-unit grid fills its
 * width.
 */
package app.browser;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawTransform;
import androidx.compose.ui.graphics.drawscope.Stroke;
import androidx.compose.ui.geometry.SizeKt;

import java.util.List;

public final class PathsDrawLambda implements kotlin.jvm.functions.Function1 {
    public final List<Path> $paths;
    public final long $tint;


    public PathsDrawLambda(List<Path> paths, long tint) {
        this.$paths = paths;
        this.$tint = tint;
    }

    @Override
    public final Object invoke(Object receiver) {
        Iterable<Path> paths = this.$paths;
        long tint = this.$tint;
        DrawScope $this$Canvas = (DrawScope) receiver;
        // Paths are drawn on a 24 unit grid and scaled to the canvas width.
        float scale = SizeKt.getWidth($this$Canvas.getSize()) / 24.0f;
        DrawContext drawContext = $this$Canvas.getDrawContext();
        // The size read before scaling is put back in the finally block, together with the getCanvas().restore()
        // call, so that cleanup runs even if a stroke throws.
        long savedSize = drawContext.getSize();
        drawContext.getCanvas().save();
        try {
            drawContext.getTransform().scale(scale, scale, 0L);
            for (Path it : paths) {
                $this$Canvas.drawPath(it, tint, new Stroke(1.5f, 0.0f, 1, 1, 18));
            }
        } finally {
            drawContext.getCanvas().restore();
            drawContext.setSize(savedSize);
        }
        return kotlin.Unit.INSTANCE;
    }
}
