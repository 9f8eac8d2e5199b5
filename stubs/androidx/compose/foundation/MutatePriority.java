/*
 * Stands in for Compose foundation's MutatePriority as the library copy LoadPageCoroutine names it.
 */
package androidx.compose.foundation;

public enum MutatePriority {
    Default,
    UserInput,
    PreventUserInput
}
