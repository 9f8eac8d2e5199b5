/*
 * Stands in for the Compose focus owner that the library copy in KeyHandlerLambda (its D-pad
 * branch) holds as DpadTarget.
 */
package app.navigation;

public interface DpadTarget {
}
