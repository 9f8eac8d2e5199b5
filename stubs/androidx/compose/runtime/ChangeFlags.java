/* Stands in for the dialect name ui.ChangeFlags (see ChangedFlags). */
package androidx.compose.runtime;

public final class ChangeFlags extends ChangedFlags {
}
