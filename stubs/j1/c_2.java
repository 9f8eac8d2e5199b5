/*
 * Stands in for emoji2's flatbuffers MetadataItem table as the library copies name it: one emoji's
 * entry, read like the list table (field 4 the id, field 16 the codepoints).
 */
package j1;

import java.nio.ByteBuffer;

public final class c_2 extends b_2 {
    public c_2(ByteBuffer buffer, int position) {
        super(buffer, position);
    }
}
