/* Stands in for the dialect holder platform.PlatformLocals: the focus manager and keyboard controller composition locals. */
package androidx.compose.ui.platform;

import androidx.compose.runtime.ProvidableCompositionLocal;

public final class PlatformLocals {
    public static final ProvidableCompositionLocal focusManager = CompositionLocalsKt.getLocalFocusManager();
    public static final ProvidableCompositionLocal keyboardController = CompositionLocalsKt.getLocalSoftwareKeyboardController();
}
