/*
 * Value type for a download, with a fixed id, name and url and a state and location that can
 * change. equals compares all five fields, id first. hashCode mixes the same five fields, so an
 * entry stored in a hash set or map is looked up under a different hash once its state or location
 * changes. Callers that key collections by entries must leave those two fields alone while the
 * entry is stored.
 */
package app.browser;

/** A tracked download. */
public final class DownloadEntry {
    /** Download id. */
    public final long id;

    /** File name. */
    public final String name;

    /** Source url. */
    public final String url;

    /** Download state. */
    public String state;

    /** Where the download is stored. */
    public String location;

    /**
     * The id comes last among the constructor arguments but first in equals, hashCode and
     * toString.
     */
    public DownloadEntry(String name, String url, String state, String location, long id) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.state = state;
        this.location = location;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadEntry)) {
            return false;
        }
        DownloadEntry that = (DownloadEntry) other;
        if (this.id != that.id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, that.url)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.state, that.state)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.location, that.location)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from Long.hashCode(id), then folds in name, url, state and location, in
        // that order, as result * 31 plus the field's hash.
        int result = Long.hashCode(this.id);
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.url.hashCode();
        result = result * 31 + this.state.hashCode();
        result = result * 31 + this.location.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String state = this.state;
        String location = this.location;
        // Prints the fields in the same order as equals, for example Download(id=7, name=...,
        // url=..., state=..., location=...).
        return "Download(id=" + this.id + ", name=" + this.name + ", url=" + this.url + ", state=" + state + ", location=" + location + ")";
    }
}
