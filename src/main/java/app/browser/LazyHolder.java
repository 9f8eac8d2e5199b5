/*
 * Keeps one shared lazily built value, supplied by a SecureContextSupplier of kind 1.
 */
package app.browser;

import app.core.BrowserComposables;
import kotlin.Lazy;

public abstract class LazyHolder {
    public static final Lazy value = BrowserComposables.newLazy(new SecureContextSupplier(1));
}
