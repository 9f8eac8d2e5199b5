/*
 * Names four failure categories: NoSuchPat, NoProxy, Certificate and Network.
 */
package app.browser;

public enum ErrorKind {
    NoSuchPat,
    NoProxy,
    Certificate,
    Network
}
