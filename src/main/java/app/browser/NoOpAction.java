/*
 * Callback with no arguments that does nothing and returns the shared `Success` value.
 */
package app.browser;

import app.base.Success;
import app.functions.Callback0;

public final class NoOpAction implements Callback0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final Object invoke() {
        return Success.INSTANCE;
    }
}
