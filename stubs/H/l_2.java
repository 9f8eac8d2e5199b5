/* Stands in for R8's merged Compose helper class H.l_2 as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package H;

import androidx.compose.runtime.Composer;

public final class l_2 {
    /** Composer.Empty */
    public static final Y_2 a = (Y_2) Composer.Companion.getEmpty();
}
