/*
 * Holds the browser's icon shapes as static lists of SVG path strings, built once when the class
 * initializes. Icons made of several subpaths pass a String array to ByteArrays.asList, one entry
 * per path. Single-path icons go through CertCodec.listOf. Either way each field is a raw List of
 * strings, in the order the paths are written in the source. The static blocks run among the field
 * initializers in the order they appear.
 */
package app.browser;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

/** Vector path data for the browser's icons. */
public abstract class IconPaths {

    /**
     * Two entries; list lengths in this class vary from one up to four (tuneIcon), so none of them
     * has a fixed size.
     */
    public static final List searchIcon = ArraysKt.asList(new String[]{ "M4 10.5a6.5 6.5 0 1 0 13 0a6.5 6.5 0 1 0-13 0Z", "m16 16 5 5"});
    /**
     * A single path string, so CertCodec.listOf is used rather than building an array.
     */
    public static final List arrowBackIcon = CollectionsKt.listOf("M20 12H5m6-6-6 6 6 6");
    public static final List arrowForwardIcon = CollectionsKt.listOf("M4 12h15m-6-6 6 6-6 6");
    public static final List closeIcon = CollectionsKt.listOf("M6 6l12 12M18 6 6 18");
    /** Circular arrow with a gap at the top right. */
    public static final List refreshIcon = ArraysKt.asList(new String[]{ "M20 11a8 8 0 1 0-2.3 5.7", "M20 4v7h-7"});
    public static final List lockIcon = ArraysKt.asList(new String[]{ "M7 11h10a1 1 0 0 1 1 1v8a1 1 0 0 1-1 1H7a1 1 0 0 1-1-1v-8a1 1 0 0 1 1-1Z", "M8 11V7a4 4 0 0 1 8 0v4"});

    /** Shield with a check: the saved-copy banner's icon (AppHelpersKt.SavedCopyNotice). */
    public static final List shieldIcon;

    static {
        // Kept for the saved-copy banner.
        shieldIcon = CollectionsKt.listOf(new String[]{ "M12 3l8 3v6c0 4.6-3.3 8-8 9-4.7-1-8-4.4-8-9V6Z", "m9 12 2 2 4-4"});
    }

    /**
     * Initialized after the preceding static block has run, since Java runs static blocks and
     * field initializers strictly top to bottom.
     */
    public static final List warningIcon = ArraysKt.asList(new String[]{ "M12 4 2.5 20h19Z", "M12 10v4.5M12 17.5h.01"});
    public static final List addIcon = CollectionsKt.listOf("M12 5v14M5 12h14");

    static {
        // Built but not kept.
        CollectionsKt.listOf("M12 5h.01M12 12h.01M12 19h.01");
    }

    /**
     * Even one long closed path stays a single string, so this list has one entry.
     */
    public static final List starIcon = CollectionsKt.listOf("m12 3 2.7 5.5 6.1.9-4.4 4.3 1 6.1-5.4-2.9-5.4 2.9 1-6.1-4.4-4.3 6.1-.9Z");
    public static final List downloadIcon = ArraysKt.asList(new String[]{ "M12 3v12m-5-5 5 5 5-5", "M4 21h16"});
    public static final List uploadIcon = ArraysKt.asList(new String[]{ "M4 12v7a1 1 0 0 0 1 1h14a1 1 0 0 0 1-1v-7", "M12 3v13M7 8l5-5 5 5"});
    public static final List historyIcon = ArraysKt.asList(new String[]{ "M3 12a9 9 0 1 0 18 0a9 9 0 1 0-18 0Z", "M12 7v5l3 2"});
    public static final List deleteIcon = ArraysKt.asList(new String[]{ "M4 7h16M10 11v6m4-6v6", "M6 7l1 13h10l1-13M9 7V4h6v3"});

    static {
        // Built but not kept.
        CollectionsKt.listOf("m5 12 5 5 9-10");
    }

    public static final List expandLessIcon = CollectionsKt.listOf("m7 14 5-5 5 5");
    public static final List expandMoreIcon = CollectionsKt.listOf("m7 10 5 5 5-5");
    /** Three stacked sliders — the adjustments glyph. */
    public static final List tuneIcon = ArraysKt.asList(new String[]{ "M5 2v7m0 5v8M12 2v12m0 5v3M19 2v3m0 5v12", "M3 9h4a1 1 0 0 1 1 1v3a1 1 0 0 1-1 1H3a1 1 0 0 1-1-1v-3a1 1 0 0 1 1-1Z", "M10 14h4a1 1 0 0 1 1 1v3a1 1 0 0 1-1 1h-4a1 1 0 0 1-1-1v-3a1 1 0 0 1 1-1Z", "M17 5h4a1 1 0 0 1 1 1v3a1 1 0 0 1-1 1h-4a1 1 0 0 1-1-1V6a1 1 0 0 1 1-1Z"});
    public static final List desktopIcon = ArraysKt.asList(new String[]{ "M3 5h18v11H3Z", "M8 20h8M12 16v4"});
    public static final List openInNewIcon = ArraysKt.asList(new String[]{ "M14 4h6v6M20 4l-9 9", "M18 14v5a1 1 0 0 1-1 1H5a1 1 0 0 1-1-1V7a1 1 0 0 1 1-1h5"});
    public static final List labelIcon = ArraysKt.asList(new String[]{ "M3 12V4a1 1 0 0 1 1-1h8l9 9-9 9Z", "M7.5 7.5h.01"});
    /** Wide ellipse, four-point sparkle and a corner dot. */
    public static final List verifiedIcon = ArraysKt.asList(new String[]{ "M2.5 12a9.5 4 -18 1 0 19 0a9.5 4 -18 1 0-19 0Z", "M12 9l.8 2.2 2.2.8-2.2.8-.8 2.2-.8-2.2-2.2-.8 2.2-.8Z", "M17 6.5a1.5 1.5 0 1 0 3 0a1.5 1.5 0 1 0-3 0Z"});

    static {
        // Built but not kept.
        CollectionsKt.listOf(new String[]{ "M3 12a9 9 0 1 0 18 0a9 9 0 1 0-18 0Z", "M12 11v6M12 7.5h.01"});
    }

    /*
     * The same icons under the names BrowserComposables.kt gives them, typed for Kotlin.
     */
    public static final List<String> back = arrowBackIcon;
    public static final List<String> forward = arrowForwardIcon;
    public static final List<String> bookmark = starIcon;
    public static final List<String> logo = verifiedIcon;
    public static final List<String> stop = closeIcon;
    public static final List<String> reload = refreshIcon;
    public static final List<String> newTab = addIcon;
    public static final List<String> history = historyIcon;
    public static final List<String> downloads = downloadIcon;
    public static final List<String> find = searchIcon;
    public static final List<String> share = uploadIcon;
    public static final List<String> desktop = desktopIcon;
    public static final List<String> domain = labelIcon;
    public static final List<String> settings = tuneIcon;

    /*
     * The same icons under the names the Java screens read.
     */
    public static final List previousIcon = expandLessIcon;
    public static final List nextIcon = expandMoreIcon;
    public static final List remove = deleteIcon;
    public static final List close = closeIcon;
}
