/*
 * Stands in for emoji2's flatbuffers MetadataList table as the library copies name it: the table's
 * position (a) in its buffer (b), and a, which finds a field's offset through the vtable (0 when the
 * field is absent).
 */
package androidx.emoji2.text.flatbuffer;

import java.nio.ByteBuffer;

public class MetadataList {
    public int a;
    public ByteBuffer b;

    public MetadataList(ByteBuffer buffer, int position) {
        this.b = buffer;
        this.a = position;
    }

    public final int a(int vtableOffset) {
        int vtable = this.a - this.b.getInt(this.a);
        return vtableOffset < this.b.getShort(vtable) ? this.b.getShort(vtable + vtableOffset) : 0;
    }
}
