/* Stands in for the dialect type runtime.StaticLocal: a ProvidableCompositionLocal implements it. */
package androidx.compose.runtime;

public interface StaticLocal {
}
