/*
 * Stands in for the dialect holders of Alignment.Companion's values (uicore.Alignments,
 * ui.Alignments), under each name the project's Java files read; each is the Companion's value.
 */
package androidx.compose.ui;

public final class Alignments {
    public static final BoxAlignment center = (BoxAlignment) Alignment.Companion.getCenter();
    public static final BoxAlignment centerStart = (BoxAlignment) Alignment.Companion.getCenterStart();
    public static final BoxAlignment bottomCenter = (BoxAlignment) Alignment.Companion.getBottomCenter();
    public static final BoxAlignment topStart = (BoxAlignment) Alignment.Companion.getTopStart();
    public static final VerticalAlignment centerVertically = (VerticalAlignment) Alignment.Companion.getCenterVertically();
    public static final VerticalAlignment top = (VerticalAlignment) Alignment.Companion.getTop();
    public static final Alignment.Horizontal start = Alignment.Companion.getStart();
    public static final Alignment Center = center;
    public static final Alignment.Vertical CenterVertically = centerVertically;
    public static final Alignment.Horizontal columnAlignment = start;
    public static final Alignment.Vertical rowAlignment = top;
}
