/*
 * Stands in for R8's merged size/padding helper class of Compose foundation.layout, under the name
 * the project's Java files call it by. Each member only forwards to SizeKt / PaddingKt.
 */
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

public final class a_2 {
    /** fillMaxSize() */
    public static final FillElement b = SizeKt.FillWholeMaxSize;

    /** fillMaxWidth(fraction) */
    public static Modifier a(Modifier m, float fraction) { return SizeKt.fillMaxWidth(m, fraction); }
    /** height(dp) */
    public static Modifier b(Modifier m, float height) { return SizeKt.height(m, height); }
    /** heightIn(min, max) */
    public static Modifier c(Modifier m, float min, float max) { return SizeKt.heightIn(m, min, max); }
    /** padding(all) */
    public static Modifier d(Modifier m, float all) { return PaddingKt.padding(m, all); }
    /** padding(horizontal, vertical) */
    public static Modifier e(Modifier m, float horizontal, float vertical) { return PaddingKt.padding(m, horizontal, vertical); }
    /** padding(horizontal, vertical) with the $default mask */
    public static Modifier f(Modifier m, float horizontal, float vertical, int mask) { return PaddingKt.padding(m, horizontal, vertical, mask); }
    /** padding(start, top, end, bottom) */
    public static Modifier g(Modifier m, float start, float top, float end, float bottom) { return PaddingKt.padding(m, start, top, end, bottom); }
    /** padding(start, top, bottom) with the $default mask (end removed by R8) */
    public static Modifier h(Modifier m, float start, float top, float bottom, int mask) { return PaddingKt.padding(m, start, top, bottom, mask); }
    /** size(dp) */
    public static Modifier j(Modifier m, float size) { return SizeKt.size(m, size); }
    /** widthIn(min, max) with the $default mask */
    public static Modifier n(Modifier m, float min, float max, int mask) { return SizeKt.widthIn(m, min, max, mask); }
}
