/*
 * Stands in for Compose's AnnotatedString as the library copy DispatchRunnable names it.
 */
package text;

public class StyledText {
}
