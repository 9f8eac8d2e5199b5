/*
 * Holds one history entry: its fixed URL and its load outcome. A new entry starts Loading in Live
 * mode with an empty title and error. pageBytes keeps fetched content so restorePage can reopen
 * it.
 */
package app.relay;

import kotlin.jvm.internal.Intrinsics;

public final class PageState {
    public byte[] pageBytes;
    public long loadEnd;
    public long loadStart;
    public PageStatus mode;
    public PageStatus state;
    public final String url;
    public String error;
    public String title;

    public PageState(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.state = PageStatus.Loading;
        this.mode = PageStatus.Live;
        this.title = "";
        this.error = "";
    }
}
