/*
 * Stands in for Compose UI's ImageVector as the library copy ImageVectorKey names it: a vector
 * image, kept only as a value here.
 */
package g0;

public final class e_2 {
}
