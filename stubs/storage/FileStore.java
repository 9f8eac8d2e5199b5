/*
 * Stands in for androidx.core's TypefaceCompatUtil.mmap and emoji2's MetadataListReader as the library copy
 * DispatchRunnable (kind 10) names them; nothing is mapped here.
 */
package storage;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;

public class FileStore {
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        return null;
    }

    public static androidx.emoji2.text.flatbuffer.MetadataList parseMetadata(MappedByteBuffer buffer) {
        return null;
    }
}
