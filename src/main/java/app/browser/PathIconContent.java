/*
 * Callback that repeats the BrowserComposables.IconButtonRow call with the paths, label, enabled
 * flag, modifier, tint, content and flags it captured, passing the composer it receives.
 */
package app.browser;

import app.core.BrowserComposables;

import java.util.List;

public final class PathIconContent implements M1.e_2 {
    public final List<String> $paths;
    public final String $label;
    public final boolean $enabled;
    public final T.p_2 $modifier;
    public final long $tint;
    public final M1.a_2 $content;
    public final int $changed;
    public final int $$default;

    public PathIconContent(List<String> paths, String label, boolean enabled, T.p_2 modifier, long tint, M1.a_2 content, int changed, int defaults) {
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
    public final Object i(Object composer, Object changed) {
        // The low bit of $changed is forced on for every repeat, while $$default passes through
        // unchanged.
        BrowserComposables.IconButtonRow(this.$paths, this.$label, this.$enabled, this.$modifier, this.$tint, this.$content, (H.q_2) composer, H.b_2.t(this.$changed | 1), this.$$default);
        return z1.l_2.a;
    }
}
