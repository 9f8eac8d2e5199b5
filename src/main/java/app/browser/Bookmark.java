/*
 * Holds a bookmark's url and title as an immutable value that compares equal only when both fields
 * match.
 */
package app.browser;

public final class Bookmark {

    public final String url;
    public final String title;

    public Bookmark(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Bookmark)) {
            return false;
        }
        Bookmark bookmark = (Bookmark) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, bookmark.url)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, bookmark.title)) {
            return false;
        }
        return true;
    }

    /**
     * Combines as 31 times the url hash plus the title hash, consistent with equals on both
     * fields; both must be non-null here or this throws NullPointerException.
     */
    public final int hashCode() {
        return this.title.hashCode() + (this.url.hashCode() * 31);
    }

    public final String toString() {
        return "Bookmark(url=" + this.url + ", title=" + this.title + ")";
    }
}
