/*
 * Stands in for Compose UI's Autofill interface as the library copy VectorizedAnimationState names
 * it; the copy carries none of its calls.
 */
package androidx.compose.ui.autofill;

public interface Autofill {
}
