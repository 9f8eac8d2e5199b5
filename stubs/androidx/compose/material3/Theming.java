/* Stands in for the dialect holders material.Theming / material.ThemeLocals: provide forwards to MaterialThemeKt.MaterialTheme (the composable content is also a Function0), CURRENT is LocalColorScheme. */
package androidx.compose.material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.StaticLocal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class Theming {
    public static final StaticLocal CURRENT = (StaticLocal) MaterialThemeKt.getLocalColorScheme();
    public static void provide(ColorScheme colorScheme, Object shapes, Object typography, Function2 content, Composer composer, int changed) {
        MaterialThemeKt.MaterialTheme(colorScheme, null, null, (Function0) content);
    }
}
