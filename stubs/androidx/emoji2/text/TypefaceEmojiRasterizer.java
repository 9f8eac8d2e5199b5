/*
 * Stands in for emoji2's TypefaceEmojiRasterizer as the library copy VectorizedAnimationState names
 * it: the entry at index of the metadata list held in the repository's spec.
 */
package androidx.emoji2.text;

import autofill.VectorizedAnimationState;

public final class TypefaceEmojiRasterizer {
    public final VectorizedAnimationState repo;
    public final int index;

    public TypefaceEmojiRasterizer(VectorizedAnimationState repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    // The item table: entry index of the vector in field 6 of the list.
    public androidx.emoji2.text.flatbuffer.MetadataItem b() {
        androidx.emoji2.text.flatbuffer.MetadataList list = (androidx.emoji2.text.flatbuffer.MetadataList) this.repo.spec;
        int vector = list.a + list.a(6);
        vector += list.b.getInt(vector) + 4 + this.index * 4;
        return new androidx.emoji2.text.flatbuffer.MetadataItem(list.b, vector + list.b.getInt(vector));
    }

    // Codepoint i of this entry, from the vector in field 16 of the item.
    public int codepointAt(int i) {
        androidx.emoji2.text.flatbuffer.MetadataItem item = b();
        int vector = item.a + item.a(16);
        vector += item.b.getInt(vector) + 4;
        return item.b.getInt(vector + i * 4);
    }
}
