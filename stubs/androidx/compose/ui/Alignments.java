/*
 * Stands in for the dialect holders of Alignment.Companion's values (uicore.Alignments,
 * ui.Alignments), under each name the project's Java files read; each is the Companion's value.
 */
package androidx.compose.ui;

public final class Alignments {
    public static final Alignment center = Alignment.Companion.getCenter();
    public static final Alignment centerStart = Alignment.Companion.getCenterStart();
    public static final Alignment bottomCenter = Alignment.Companion.getBottomCenter();
    public static final Alignment topStart = Alignment.Companion.getTopStart();
    public static final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
    public static final Alignment.Vertical top = Alignment.Companion.getTop();
    public static final Alignment.Horizontal start = Alignment.Companion.getStart();
    public static final Alignment Center = center;
    public static final Alignment.Vertical CenterVertically = centerVertically;
    public static final Alignment.Horizontal columnAlignment = start;
    public static final Alignment.Vertical rowAlignment = top;
}
