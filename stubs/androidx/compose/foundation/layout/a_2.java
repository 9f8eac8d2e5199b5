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
    public static Modifier a(Object m, float fraction) { return SizeKt.fillMaxWidth(((Modifier) m), fraction); }
    /** height(dp) */
    public static Modifier b(Object m, float height) { return SizeKt.height(((Modifier) m), height); }
    /** heightIn(min, max) */
    public static Modifier c(Object m, float min, float max) { return SizeKt.heightIn(((Modifier) m), min, max); }
    /** padding(all) */
    public static Modifier d(Object m, float all) { return PaddingKt.padding(((Modifier) m), all); }
    /** padding(horizontal, vertical) */
    public static Modifier e(Object m, float horizontal, float vertical) { return PaddingKt.padding(((Modifier) m), horizontal, vertical); }
    /** padding(horizontal, vertical) with the $default mask */
    public static Modifier f(Object m, float horizontal, float vertical, int mask) { return PaddingKt.padding(((Modifier) m), horizontal, vertical, mask); }
    /** padding(start, top, end, bottom) */
    public static Modifier g(Object m, float start, float top, float end, float bottom) { return PaddingKt.padding(((Modifier) m), start, top, end, bottom); }
    /** padding(start, top, bottom) with the $default mask (end removed by R8) */
    public static Modifier h(Object m, float start, float top, float bottom, int mask) { return PaddingKt.padding(((Modifier) m), start, top, bottom, mask); }
    /** size(dp) */
    public static Modifier j(Object m, float size) { return SizeKt.size(((Modifier) m), size); }
    /** widthIn(min, max) with the $default mask */
    public static Modifier n(Object m, float min, float max, int mask) { return SizeKt.widthIn(((Modifier) m), min, max, mask); }
}
