/*
 * Stands in for Compose UI's ImageVector as the library copy ImageVectorKey names it: a vector
 * image, kept only as a value here.
 */
package androidx.compose.ui.graphics.vector;

public final class ImageVector {
}
