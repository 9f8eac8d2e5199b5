/*
 * Stands in for emoji2's flatbuffers MetadataItem table as the library copies name it: one emoji's
 * entry, read like the list table (field 4 the id, field 16 the codepoints).
 */
package androidx.emoji2.text.flatbuffer;

import java.nio.ByteBuffer;

public final class MetadataItem extends MetadataList {
    public MetadataItem(ByteBuffer buffer, int position) {
        super(buffer, position);
    }
}
