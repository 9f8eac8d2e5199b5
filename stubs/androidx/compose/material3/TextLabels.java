/* Stands in for the dialect name material.TextLabels (see Texts). */
package androidx.compose.material3;

public final class TextLabels extends Texts {
}
