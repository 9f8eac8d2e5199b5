/*
 * Writes a download into a stream opened by the BrowserStateHolder by handing the stream and the
 * third and fourth constructor strings to BrowserStateHolder.downloadToStream. On success it
 * records "Done" with the stream's location value; otherwise it records a "Failed" message on the
 * DownloadEntry. In both cases it then persists the downloads and runs the BrowserTask.
 */
package app.browser;

import app.browser.bridge.BrowserStateHolder;
import kotlin.jvm.functions.Function0;
import kotlin.io.CloseableKt;
import app.data.BrowserStore;
import kotlin.Pair;
import kotlin.Unit;

import java.io.OutputStream;

public final class SaveFileTask implements Function0 {
   public final DownloadEntry state;
   public final String path;
   public final BrowserStateHolder session;
   public final String sha256;
   public final String expectedSha256;
   public final String mimeType;

   public SaveFileTask(DownloadEntry downloadEntry, BrowserStateHolder browserStateHolder, String path, String mimeType, String sha256, String expectedSha256) {
      this.state = downloadEntry;
      this.session = browserStateHolder;
      this.path = path;
      this.mimeType = mimeType;
      this.sha256 = sha256;
      this.expectedSha256 = expectedSha256;
   }

   @Override
   public final Object invoke() {
      DownloadEntry downloadEntry = this.state;
      BrowserStateHolder s = this.session;
      String str = this.path;
      String mimeType = this.mimeType;
      String sha256 = this.sha256;
      String expectedSha256 = this.expectedSha256;
      String status;
      try {
         Pair headerField = s.openDownloadStream(str, mimeType);
         final OutputStream stream = (OutputStream) headerField.getFirst();
         String value = (String) headerField.getSecond();
         try {
            // On failure the stream is closed with the error attached and the error rethrown to
            // the Exception handler below, so the entry is marked failed and gets no location.
            BrowserStateHolder.downloadToStream(sha256, expectedSha256, stream);
         } catch (Throwable th) {
            CloseableKt.closeFinally(stream, th);
            throw th;
         }
         CloseableKt.closeFinally(stream, null);
         downloadEntry.location = value;
         status = "Done";
      } catch (Exception e) {
         String message = e.getMessage();
         status = "Failed: ".concat(message == null ? e.getClass().getSimpleName() : message);
      }
      // Only Exceptions become a status; an Error thrown earlier leaves the entry unchanged and
      // skips saving.
      downloadEntry.state = status;
      ((BrowserStore) s.secondary).saveDownloads();
      ((BrowserTask) s.tertiary).invoke();
      return Unit.INSTANCE;
   }
}
