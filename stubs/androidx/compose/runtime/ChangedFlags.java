/*
 * Stands in for the dialect names of RecomposeScopeImplKt.updateChangedFlags
 * (app.runtime.ChangedFlags.update, ui.ChangeFlags.update); it only forwards.
 */
package androidx.compose.runtime;

public class ChangedFlags {
    public static int update(int flags) { return RecomposeScopeImplKt.updateChangedFlags(flags); }
}
