/*
 * Compares two files by lastModified through ComparisonsKt.compareValues. CachingInputStream sorts cache files with
 * it before evicting them.
 */
package app.browser;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((File) a).lastModified(), ((File) b).lastModified());
    }
}
