/*
 * Callback that repeats the BrowserComposables.IconButtonRow call with the paths, label, enabled
 * flag, modifier, tint, content and flags it captured, passing the composer it receives.
 */
package app.browser;

import androidx.compose.ui.Modifier;

import app.core.BrowserComposables;

import java.util.List;

public final class PathIconContent implements kotlin.jvm.functions.Function2 {
    public final List<String> $paths;
    public final String $label;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final long $tint;
    public final kotlin.jvm.functions.Function0 $content;
    public final int $changed;
    public final int $$default;

    public PathIconContent(List<String> paths, String label, boolean enabled, Modifier modifier, long tint, kotlin.jvm.functions.Function0 content, int changed, int defaults) {
        this.$paths = paths;
        this.$label = label;
        this.$enabled = enabled;
        this.$modifier = modifier;
        this.$tint = tint;
        this.$content = content;
        this.$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The low bit of $changed is forced on for every repeat, while $$default passes through
        // unchanged.
        BrowserComposables.MenuTile(this.$paths, this.$label, this.$enabled, (Modifier) this.$modifier, this.$tint, this.$content);
        return kotlin.Unit.INSTANCE;
    }
}
