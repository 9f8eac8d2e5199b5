/*
 * Holds one corner size measured in dp. toPx uses only that size and the given density, and
 * ignores packedSize. Equality compares sizes through DpUtils.isEqual, hashCode uses
 * Float.hashCode, and toString appends ".dp".
 */
package ui.shape;

import ui.unit.DpUtils;

import androidx.compose.ui.unit.Density;

public final class CornerSize implements androidx.compose.foundation.shape.CornerSize {
    public final float size;

    public CornerSize(float f) {
        this.size = f;
    }

    public final float toPx(long packedSize, Density density) {
        return density.toPx(this.size);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CornerSize) && DpUtils.isEqual(this.size, ((CornerSize) obj).size);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
