/*
 * Lists the values PageState's state and mode fields take.
 */
package app.relay;

public enum PageStatus {
    Loading,
    Live,
    Saved,
    Failed
}
