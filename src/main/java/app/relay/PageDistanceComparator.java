/*
 * Orders a tab's history indices for dropping kept page bodies (PageReplyRunnable): the entries
 * farthest from the shown one go first, so the pages next to it stay quick to go back to.
 */
package app.relay;

import java.util.Comparator;

public final class PageDistanceComparator implements Comparator<Integer> {
    public final int kind;
    public final TabManager manager;

    public PageDistanceComparator(int kind, TabManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public int compare(Integer a, Integer b) {
        int current = manager.currentIndex;
        return Integer.compare(Math.abs(b - current), Math.abs(a - current));
    }
}
