/* Stands in for the dialect name runtime.ComposeHelpers: the same forwards as ComposeRuntime. */
package androidx.compose.runtime;

public final class ComposeHelpers extends ComposeRuntime {
}
