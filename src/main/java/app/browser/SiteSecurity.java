/*
 * Enumerates six site security states, with ordinals 0 to 5 in declaration order.
 */
package app.browser;

public enum SiteSecurity {
    None,
    Secure,
    Pat,
    NotSecure,
    Fennec,
    Saved
}
