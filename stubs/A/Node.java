/*
 * Stands in for the R8-merged link class that the library copy HistoryRecorder (Compose's text
 * UndoManager) names A.Node: a value and the link before it; kind says which merged role it plays.
 */
package A;

public final class Node {
    public final int kind;
    public Object previous;
    public Object value;

    public Node(int kind, Object previous, Object value) {
        this.kind = kind;
        this.previous = previous;
        this.value = value;
    }
}
