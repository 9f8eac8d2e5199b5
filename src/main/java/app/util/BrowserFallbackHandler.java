/*
 * Supplies a value on demand; kind 3 gives an EngineView's current engine handle, which the
 * view's accessibility provider reads before each engine call.
 */
package app.util;

import app.ime.view.EngineView;

import kotlin.jvm.functions.Function0;

public final class BrowserFallbackHandler implements Function0 {
    public final int kind;
    public final Object target;

    public BrowserFallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ((EngineView) target).nativeHandle;
    }
}
