/*
 * Stands in for androidx.core's TypefaceCompatBaseImpl as the library copy DispatchRunnable (kind 10) names it.
 */
package androidx.core.graphics;

import android.content.Context;
import android.graphics.Typeface;

import fonts.FontInfo;

public class TypefaceCompatBaseImpl {
    public Typeface createFromFontInfo(Context context, FontInfo[] fonts) {
        return null;
    }
}
