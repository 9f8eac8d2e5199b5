/*
 * Copies an HTTPS response body into a cache file while the caller reads it. Bytes go to a
 * uniquely named .part file beside the target. At end of stream the part file is closed, the JSON
 * metadata is written to its own file, and the part file is renamed to the target. A successful
 * commit adds the body size to a shared running total and, above a limit, evicts the oldest cache
 * files. A read or write failure, an oversized body, or closing before the end calls abort, which
 * deletes the part file while data still flows to the caller.
 */
package app.browser;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import app.core.AppHelpersKt;
import kotlin.Unit;
import kotlin.Result;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.sequences.FilteringSequence;
import kotlin.text.Charsets;

public final class CachingInputStream extends ConnectionInputStream {
    public final Context context;
    /**
     * Set only from the outcome of the end-of-stream commit; close aborts while it is false.
     */
    public boolean complete;
    /**
     * The total of bytes passed through so far. It is checked against the size cap and added to
     * the cache total on commit.
     */
    public long bytesRead;
    /**
     * Becomes null after a commit or abort, or when the part file could not be opened; later
     * writes are then skipped.
     */
    public OutputStream outputStream;
    public final File targetFile;
    public final File partFile;
    public final File metadataFile;
    public final JSONObject metadata;

    @Override
    public final int read() throws IOException {
        // A single-byte read goes through the array read, so the byte is counted and cached. The
        // mask turns a signed byte such as -1 into 255.
        byte[] b = new byte[1];
        if (read(b, 0, 1) < 0) {
            return -1;
        }
        return b[0] & 0xFF;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int readCount;
        Object wrapFailure;
        Intrinsics.checkNotNullParameter(b, "b");
        try {
            readCount = super.read(b, off, len);
        } catch (IOException ex) {
            abort();
            throw ex;
        }
        if (readCount < 0) {
            OutputStream fileStream = this.outputStream;
            // The commit runs only once, because outputStream is cleared first and a second -1
            // finds it null.
            if (fileStream != null) {
                this.outputStream = null;
                try {
                    fileStream.close();
                    File file = this.metadataFile;
                    String string = this.metadata.toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    FilesKt.writeText(file, string, Charsets.UTF_8);
                    // The metadata file is written before the rename. If that write throws, the
                    // rename is skipped and a wrapped failure is recorded instead.
                    wrapFailure = this.partFile.renameTo(this.targetFile);
                } catch (Throwable ex2) {
                    wrapFailure = AppHelpersKt.wrapFailure(ex2);
                }
                // A false rename and a wrapped failure both leave complete false.
                this.complete = (Boolean) (wrapFailure instanceof Result.Failure ? Boolean.FALSE : wrapFailure);
                if (this.complete) {
                    SiteCache siteCache = SiteCache.INSTANCE;
                    Context context = this.context;
                    long length = this.bytesRead;
                    File file2 = new File(context.getCacheDir(), "sites");
                    AtomicLong cacheSize = SiteCache.nextId;
                    // A negative total means the cache size has not been measured yet.
                    boolean sizeUnknown = cacheSize.get() < 0;
                    long totalSize = 0;
                    if (sizeUnknown) {
                        // First use: add up the sizes of all files already in the cache
                        FileTreeWalk walk = new FileTreeWalk(file2, FileWalkDirection.TOP_DOWN);
                        Iterator fileIterator = new FilteringSequence(walk, true, f -> ((File) f).isFile()).iterator();
                        while (fileIterator.hasNext()) {
                            totalSize += ((File) fileIterator.next()).length();
                        }
                        // The walk already counts the newly renamed file, so its length is
                        // subtracted here and added back by addAndGet below. compareAndSet from -1
                        // lets only one measuring thread store the value. For example, 50,000
                        // bytes on disk including a new 2,000-byte file stores 48,000, which
                        // becomes 50,000 after the add.
                        cacheSize.compareAndSet(-1L, totalSize - length);
                    }
                    // Eviction starts once the total exceeds 209715200 bytes (200 MiB) and deletes
                    // files until at most 167772160 bytes (160 MiB) remain. The lock on
                    // SiteCache.INSTANCE keeps two streams from evicting at the same time.
                    if (SiteCache.nextId.addAndGet(length) > 209715200) {
                        synchronized (siteCache) {
                            File[] cachedFiles = file2.listFiles(new CacheFileFilter());
                            if (cachedFiles != null) {
                                LastModifiedComparator comparator = new LastModifiedComparator();
                                if (cachedFiles.length != 0) {
                                    cachedFiles = Arrays.copyOf(cachedFiles, cachedFiles.length);
                                    Intrinsics.checkNotNullExpressionValue(cachedFiles, "copyOf(...)");
                                    if (cachedFiles.length > 1) {
                                        // The files are sorted with LastModifiedComparator before
                                        // deleting from the front of the list.
                                        Arrays.sort(cachedFiles, comparator);
                                    }
                                }
                                List<File> list = ArraysKt.asList(cachedFiles);
                                Iterator<File> it = list.iterator();
                                long sum = 0;
                                while (it.hasNext()) {
                                    sum += it.next().length();
                                }
                                long j = sum;
                                // Delete the oldest files until the cache is small enough
                                for (File cachedFile : list) {
                                    if (j <= 167772160) {
                                        break;
                                    }
                                    j -= cachedFile.length();
                                    cachedFile.delete();
                                    // Each body's .json sidecar is deleted with it. Sidecars are
                                    // excluded by the filter, so their sizes never enter j.
                                    new File(cachedFile.getPath() + ".json").delete();
                                }
                                // Replaces the running total with the recounted size of the
                                // remaining body files.
                                SiteCache.nextId.set(j);
                            }
                        }
                    }
                } else {
                    // After a failed commit the part file is removed, and the -1 is still returned
                    // to the caller.
                    this.partFile.delete();
                }
            }
        } else {
            this.bytesRead += readCount;
            // A body over 16777216 bytes (16 MiB) stops being cached. Because abort nulls
            // outputStream, later reads only pass data through and complete stays false.
            if (this.bytesRead > 16777216) {
                abort();
            } else {
                Object writeResult = null;
                try {
                    OutputStream outputStream = this.outputStream;
                    if (outputStream != null) {
                        outputStream.write(b, off, readCount);
                        writeResult = Unit.INSTANCE;
                    }
                } catch (Throwable ex3) {
                    writeResult = AppHelpersKt.wrapFailure(ex3);
                }
                if (writeResult instanceof Result.Failure) {
                    abort();
                }
            }
        }
        return readCount;
    }

    /**
     * The part name includes System.nanoTime, so two streams for the same target write separate
     * files, for example page.bin.123456789.part. If the directory or the file cannot be created,
     * outputStream stays null and the stream only passes data through.
     */
    public CachingInputStream(InputStream delegate, HttpsURLConnection connection, File target, File metadataFile, JSONObject metadata, Context context) {
        super(delegate, connection);
        this.targetFile = target;
        this.metadataFile = metadataFile;
        this.metadata = metadata;
        this.context = context;
        this.partFile = new File(target.getPath() + "." + System.nanoTime() + ".part");
        Object wrapFailure;
        try {
            File parentFile = this.targetFile.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            wrapFailure = new FileOutputStream(this.partFile);
        } catch (Throwable ex) {
            wrapFailure = AppHelpersKt.wrapFailure(ex);
        }
        Object stream = wrapFailure instanceof Result.Failure ? null : wrapFailure;
        this.outputStream = (OutputStream) stream;
    }

    /**
     * Can run more than once: close errors are caught, and each call nulls outputStream and
     * deletes the part file.
     */
    public final void abort() {
        try {
            OutputStream fileStream = this.outputStream;
            if (fileStream != null) {
                fileStream.close();
            }
        } catch (Throwable ex) {
            AppHelpersKt.wrapFailure(ex);
        }
        this.outputStream = null;
        this.partFile.delete();
    }

    @Override
    public final void close() throws IOException {
        // Closing before a successful commit discards the partial file; the base close then
        // disconnects the connection.
        if (!this.complete) {
            abort();
        }
        super.close();
    }
}
