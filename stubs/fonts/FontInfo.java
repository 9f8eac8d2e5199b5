/*
 * Stands in for androidx.core's FontsContractCompat.FontInfo as the library copy DispatchRunnable names it.
 */
package fonts;

import android.net.Uri;

public class FontInfo {
    public int resultCode;
    public Uri uri;
}
