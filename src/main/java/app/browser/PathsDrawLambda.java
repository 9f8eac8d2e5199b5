/*
 * Strokes every path in $paths in $tint after scaling the canvas so that a 24-unit grid fills its
 * width.
 */
package app.browser;

import java.util.List;

public final class PathsDrawLambda implements kotlin.jvm.functions.Function1 {
    public final List<a0.A_2> $paths;
    public final long $tint;


    public PathsDrawLambda(List<a0.A_2> paths, long tint) {
        this.$paths = paths;
        this.$tint = tint;
    }

    @Override
    public final Object invoke(Object receiver) {
        Iterable<a0.A_2> paths = this.$paths;
        long tint = this.$tint;
        c0.d_2 $this$Canvas = (c0.d_2) receiver;
        // Paths are drawn on a 24 unit grid and scaled to the canvas width.
        float scale = Z.e_2.b($this$Canvas.c()) / 24.0f;
        G1.f_2 drawContext = $this$Canvas.R();
        // The size read before scaling is put back in the finally block, together with the n().b()
        // call, so that cleanup runs even if a stroke throws.
        long savedSize = drawContext.q();
        drawContext.n().f();
        try {
            ((A.C_2) drawContext.a_3).B(scale, scale, 0L);
            for (a0.A_2 it : paths) {
                $this$Canvas.U(it, tint, new c0.g_2(1.5f, 0.0f, 1, 1, 18));
            }
        } finally {
            drawContext.n().b();
            drawContext.E(savedSize);
        }
        return kotlin.Unit.INSTANCE;
    }
}
