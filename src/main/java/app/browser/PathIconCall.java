/*
 * Callback that repeats the PathIconStyles.drawPaths call with the arguments that call captured,
 * forcing the low bit of the changed flags on. drawPaths stores a fresh instance each time it
 * runs.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class PathIconCall implements kotlin.jvm.functions.Function2 {
    public final List<String> $paths;
    public final long $tint;
    public final Modifier $modifier;
    public final float $width;
    public final String $description;
    public final int $changed;
    public final int $$default;

    public PathIconCall(List<String> paths, long tint, Modifier modifier, float width, String description, int changed, int defaults) {
        this.$paths = paths;
        this.$tint = tint;
        this.$modifier = modifier;
        this.$width = width;
        this.$description = description;
        this.$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        PathIconStyles.drawPaths(this.$paths, this.$tint, this.$modifier, this.$width, this.$description, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
