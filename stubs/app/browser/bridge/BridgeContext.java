/*
 * Stands in for the continuation a suspending library call takes, as the library copy ActionHandler names it.
 */
package app.browser.bridge;

public class BridgeContext {
}
