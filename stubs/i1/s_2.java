/*
 * Stands in for emoji2's MetadataRepo.Node as the library copy VectorizedAnimationState names it: a
 * trie keyed by codepoint; a puts an entry under its codepoints from start to end.
 */
package i1;

import androidx.emoji2.text.TypefaceEmojiRasterizer;
import java.util.HashMap;

public final class s_2 {
    public final HashMap<Integer, s_2> children;
    public TypefaceEmojiRasterizer data;

    public s_2(int capacity) {
        this.children = new HashMap<>(capacity);
    }

    public void a(TypefaceEmojiRasterizer entry, int start, int end) {
        int codepoint = entry.codepointAt(start);
        s_2 node = this.children.get(codepoint);
        if (node == null) {
            node = new s_2(1);
            this.children.put(codepoint, node);
        }
        if (end > start) {
            node.a(entry, start + 1, end);
        } else {
            node.data = entry;
        }
    }
}
