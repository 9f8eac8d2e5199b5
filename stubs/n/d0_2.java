/*
 * Stands in for Compose foundation's MutatePriority as the library copy LoadPageCoroutine names it.
 */
package n;

public enum d0_2 {
    Default,
    UserInput,
    PreventUserInput
}
