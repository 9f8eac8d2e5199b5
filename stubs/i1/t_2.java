/*
 * Stands in for emoji2's TypefaceEmojiRasterizer as the library copy VectorizedAnimationState names
 * it: the entry at index of the metadata list held in the repository's spec.
 */
package i1;

import autofill.VectorizedAnimationState;

public final class t_2 {
    public final VectorizedAnimationState repo;
    public final int index;

    public t_2(VectorizedAnimationState repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    // The item table: entry index of the vector in field 6 of the list.
    public j1.c_2 b() {
        j1.b_2 list = (j1.b_2) this.repo.spec;
        int vector = list.a + list.a(6);
        vector += list.b.getInt(vector) + 4 + this.index * 4;
        return new j1.c_2(list.b, vector + list.b.getInt(vector));
    }

    // Codepoint i of this entry, from the vector in field 16 of the item.
    public int codepointAt(int i) {
        j1.c_2 item = b();
        int vector = item.a + item.a(16);
        vector += item.b.getInt(vector) + 4;
        return item.b.getInt(vector + i * 4);
    }
}
