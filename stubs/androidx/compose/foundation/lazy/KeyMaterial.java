/* Stands in for the dialect name app.shared.KeyMaterial (see PageHelpers). */
package androidx.compose.foundation.lazy;

public final class KeyMaterial extends PageHelpers {
}
