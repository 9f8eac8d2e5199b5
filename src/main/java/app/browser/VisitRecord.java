/*
 * Value type for one page visit: url, title and visit time. equals and hashCode cover all three
 * fields, so two visits to the same url count as different when their titles or times differ, for
 * example after a revisit.
 */
package app.browser;

/** A remembered page visit. */
public final class VisitRecord {
    /** Url that was visited. */
    public final String url;

    /** Page title. */
    public final String title;

    /** Visit time. */
    public final long visitedAt;

    public VisitRecord(String url, String title, long visitedAt) {
        this.url = url;
        this.title = title;
        this.visitedAt = visitedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VisitRecord)) {
            return false;
        }
        VisitRecord that = (VisitRecord) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, that.url)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        return this.visitedAt == that.visitedAt;
    }

    @Override
    public final int hashCode() {
        // The hash folds url, then title, then Long.hashCode(visitedAt), multiplying by 31 before
        // each addition.
        int result = this.url.hashCode();
        result = result * 31 + this.title.hashCode();
        result = result * 31 + Long.hashCode(this.visitedAt);
        return result;
    }

    @Override
    public final String toString() {
        // The time prints as the raw long value, with no formatting, under the label "at".
        return "Visit(url=" + this.url + ", title=" + this.title + ", at=" + this.visitedAt + ")";
    }
}
