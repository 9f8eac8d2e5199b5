/*
 * Bridges a browser's HTTP/1.1 connection to a gateway in one of two modes: one request per
 * connection over a PlainConnection, or, in engine mode, a keep-alive loop whose requests travel
 * as streams on Session objects held by a SessionPool. handleConnection reads a head with readHead
 * and parses it with parseRequest. It then forwards the request and writes the answer with
 * writeResponse or writeStreamedResponse, or hands both directions to pipeUpgraded after a 101.
 * sendRequest chooses the spare or main session under the pool's locks, retries only in narrow
 * cases, and returns a GatewayResponse whose stream the writer must finish and remove from its
 * session. The other helpers cover the length-prefixed header block, frame layout, HMAC-SHA256
 * derivation and chunked request bodies.
 */
package app.proxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import autofill.VectorizedAnimationState;
import gateway.GatewayResponse;
import http.HttpResponse;
import app.core.AppHelpersKt;
import tunnel.StreamLease;
import app.browser.FileChooserCallback;
import app.collections.ActionFunction;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.bouncycastle.crypto.agreement.X25519Agreement;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;
import util.ZoneHook;

public final class PtlsProxyHandler {
   public static final byte[] protocolName = "Noise_NK_25519_AESGCM_SHA256".getBytes(Charsets.UTF_8);
   /**
    * Entries are lowercase because parseRequest lowercases names before the lookup; the same set
    * also filters the gateway's response headers in both writers.
    */
   public static final Set<String> hopByHopHeaders = SetsKt.setOf(new String[]{"connection", "keep-alive", "proxy-connection", "proxy-authenticate", "proxy-authorization", "te", "trailer", "transfer-encoding", "upgrade", "host", "expect"});
   /**
    * Volatile so that a replacement logger assigned by one thread is seen by the connection
    * threads that call log.j.
    */
   public static volatile Function1 log = new ZoneHook(21);

   // HMAC-based expansion of the shared secret into a receive key and a send key
   public static final Pair deriveKeys(byte[] ck, byte[] shared) {
      // Each step is HMAC-SHA256, so all three arrays are 32 bytes; the second key chains on the
      // first, so tx = HMAC(prk, rx || 0x02) differs from rx = HMAC(prk, 0x01) even though both
      // come from the same prk.
      byte[] prk = hmac(ck, shared);
      byte[] rx = hmac(prk, new byte[]{1});
      byte[] tx = hmac(prk, rx, new byte[]{2});
      return new Pair(rx, tx);
   }

   public static void handleConnection(InputStream rawIn, OutputStream rawOut, String host, SessionPool gateways, boolean engineMode, String firstHead) throws InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      try {
         // Both buffers hold 64 KiB; every write path calls flush itself, so nothing sits unsent
         // in out between responses.
         BufferedInputStream in = new BufferedInputStream(rawIn, 65536);
         BufferedOutputStream out = new BufferedOutputStream(rawOut, 65536);
         if (!engineMode) {
            PlainConnection conn = null;

            try {
               // A caller that has already read the first head passes it as firstHead; null means
               // it is read here, and a null from readHead (end of stream or no end of head within
               // 64 KiB) ends the connection without any answer.
               if (firstHead == null) {
                  firstHead = readHead(in);
                  if (firstHead == null) {
                     return;
                  }
               }

               RequestHead req = parseRequest(firstHead, false);
               if (req == null) {
                  writeErrorPage(out, 400);
                  return;
               }

               HttpResponse response;
               try {
                  // Only a failure to reach the gateway or to get its answer becomes a 502 page;
                  // an IOException thrown later, while writing to the browser, falls through to
                  // the outer catch and is dropped.
                  conn = gateways.connectPlain();
                  response = conn.request(req.method, host, req.target, req.headers, new BodyReader(req, in, 1));
               } catch (IOException e) {
                  writeErrorPage(out, 502);
                  return;
               }

               writeResponse(out, req.method, response, conn);
            } catch (IOException e) {
               // the browser went away; nothing is left to answer
            } finally {
               // The plain connection is always closed after its single response, which matches
               // the connection: close header that writeResponse always sends.
               if (conn != null) {
                  conn.close();
               }
            }
         } else {
            try {
               // Each pass serves one request on the kept-alive browser connection; firstHead is
               // reset to null at the end of the pass, so only the first pass can use a head
               // supplied by the caller.
               while (true) {
                  if (firstHead == null) {
                     firstHead = readHead(in);
                     if (firstHead == null) {
                        return;
                     }
                  }

                  RequestHead req = parseRequest(firstHead, true);
                  if (req == null) {
                     writeErrorPage(out, 400);
                     return;
                  }

                  // The interim 100 Continue is flushed before the body is read, so a browser that
                  // waits for it starts sending the upload that BodyReader will consume.
                  if (req.expectContinue) {
                     byte[] interim = "HTTP/1.1 100 Continue\r\n\r\n".getBytes(Charsets.UTF_8);
                     out.write(interim);
                     out.flush();
                  }

                  BodyReader body = new BodyReader(req, in, 0);
                  // The label is used only in log lines on failure.
                  String label = req.method + " " + host + StringsKt.substringBefore(req.target, '?', req.target);

                  GatewayResponse result;
                  try {
                     result = sendRequest(gateways, req, host, body);
                  } catch (IOException e) {
                     log.invoke(label + ": no answer (" + e.getMessage() + ")");
                     writeErrorPage(out, 502);
                     return;
                  }

                  // A 101 is treated as a switch only when the request asked for an upgrade; after
                  // pipeUpgraded the browser connection is finished, so the loop returns.
                  if (result.status == 101 && req.upgrade != null) {
                     pipeUpgraded(in, out, result);
                     return;
                  }

                  try {
                     writeStreamedResponse(out, req.method, result, req.close);
                  } catch (IOException e) {
                     log.invoke(label + ": the answer was cut short (" + e.getMessage() + ")");
                     // Rethrown so that the outer catch ends the connection, since a response cut
                     // off halfway leaves the browser stream in an unknown state.
                     throw e;
                  }

                  if (req.close) {
                     return;
                  }

                  firstHead = null;
               }
            } catch (IOException e) {
               // the browser went away; nothing is left to answer
            }
         }
      } catch (Throwable t) {
         // Checked and unchecked failures leave unchanged; sneakyThrow only gets around the
         // compiler, and the wrapper returns nothing.
         throw sneakyThrow(t);
      }
   }

   public static ArrayList decodeHeaders(byte[] data) throws PtlsException {
      // Layout: a marker byte 1, a big-endian u16 field count, then count pairs of length-prefixed
      // strings, the reverse of encodeHeaders; for example, bytes 1,0,1,0,1,'a',0,1,'b' decode to
      // the one field a: b.
      if (data.length >= 3 && data[0] == 1) {
         ByteBuffer buf = ByteBuffer.wrap(data, 1, data.length - 1);
         int count = buf.getShort() & 0xffff;
         ArrayList fields = new ArrayList<>(count);

         for (int i = 0; i < count; ++i) {
            String n = readString(buf);
            String v = readString(buf);
            fields.add(new Pair(n, v));
         }

         // Bytes left after the declared count make the whole block invalid, so a count that
         // disagrees with the data is never accepted silently.
         if (buf.hasRemaining()) {
            throw new PtlsException("PTLS HEAD has trailing bytes", 0);
         }
         return fields;
      }

      throw new PtlsException("expected a PTLS HEAD", 0);
   }

   public static final String readString(ByteBuffer buf) throws PtlsException {
      // Both checks come before any read, so a short block gives a PtlsException rather than a
      // BufferUnderflowException; the length is read big-endian, ByteBuffer's default order.
      if (buf.remaining() < 2) {
         throw new PtlsException("PTLS HEAD cut short", 0);
      }
      int len = buf.getShort() & 0xffff;
      if (buf.remaining() < len) {
         throw new PtlsException("PTLS HEAD cut short", 0);
      }
      byte[] bytes = new byte[len];
      buf.get(bytes);
      // This is the same charset that encodeHeaders uses, so names and values survive the round
      // trip.
      Charset charset = Charsets.ISO_8859_1;
      return new String(bytes, charset);
   }

   public static byte[] deriveKey(X25519PrivateKeyParameters key, byte[] peer) throws PtlsException {
      try {
         // The agreement writes its 32-byte result into dst; an IllegalStateException it raises
         // for the peer key is reported as a bad PTLS key.
         byte[] dst = new byte[32];
         X25519Agreement agreement = new X25519Agreement();
         agreement.init(key);
         agreement.calculateAgreement(new X25519PublicKeyParameters(peer), dst, 0);
         return dst;
      } catch (IllegalStateException e) {
         throw new PtlsException("a bad PTLS key", 0);
      }
   }

   public static byte[] encodeHeaders(ArrayList fields) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(1);
      int count = fields.size();
      // The count goes out as two bytes, high byte first, to match the getShort read in
      // decodeHeaders.
      out.write(count >> 8);
      out.write(count & 0xff);

      for (int i = 0; i < fields.size(); ++i) {
         Pair field = (Pair) fields.get(i);
         String name = (String) field.getFirst();
         String value = (String) field.getSecond();
         Charset charset = Charsets.ISO_8859_1;
         byte[] nb = name.getBytes(charset);
         byte[] vb = value.getBytes(charset);
         // Lengths are checked on the encoded bytes, not on the string lengths, because each one
         // must fit the two-byte prefix written below.
         if (nb.length > 65535 || vb.length > 65535) {
            throw new PtlsException("PTLS field too long", 0);
         }

         out.write(nb.length >> 8);
         out.write(nb.length & 0xff);
         out.write(nb);
         out.write(vb.length >> 8);
         out.write(vb.length & 0xff);
         out.write(vb);
      }

      // The whole block, marker and count included, is capped at 65519 bytes; one field a: b gives
      // 9 bytes in all (1, 0,1, 0,1,'a', 0,1,'b').
      if (out.size() > 65519) {
         throw new PtlsException("PTLS headers too large", 0);
      }
      return out.toByteArray();
   }

   public static GatewayResponse sendRequest(SessionPool pool, RequestHead req, String host, BodyReader body) throws IOException, InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      // A body exists only for a positive Content-Length or a chunked upload; Content-Length 0 and
      // the parse default of -1 both count as no body.
      boolean hasBody = req.contentLength > 0L || req.chunked;
      Pair[] pseudo = new Pair[3];
      pseudo[0] = new Pair(":method", req.method);
      pseudo[1] = new Pair(":name", host);
      pseudo[2] = new Pair(":path", req.target);
      List fields = CollectionsKt.plus((java.util.Collection) ArraysKt.asList(pseudo), (Iterable) req.headers);
      String upgrade = req.upgrade;
      // The preface fields are the three pseudo fields, then the request's own headers, then, for
      // an upgrade only, an :upgrade field.
      ArrayList headers = (ArrayList) CollectionsKt.plus((java.util.Collection) fields, (Iterable) (upgrade != null ? CollectionsKt.listOf(new Pair(":upgrade", upgrade)) : CollectionsKt.emptyList()));

      // a plain GET or HEAD without credentials may be answered from the session's early data
      VectorizedAnimationState cacheKey = null;
      if (req.upgrade == null) {
         String method = req.method;
         ArrayList headerList = req.headers;
         // Only a GET or HEAD with no body, no upgrade and no cookie or authorization header gets
         // a cacheKey; it is passed only to openSession when a new main session must be opened.
         if ((method.equals("GET") || method.equals("HEAD")) && !hasBody) {
            boolean personal = false;
            for (int k = 0; k < headerList.size(); ++k) {
               Pair h = (Pair) headerList.get(k);
               if (Intrinsics.areEqual(h.getFirst(), "cookie") || Intrinsics.areEqual(h.getFirst(), "authorization")) {
                  personal = true;
                  break;
               }
            }

            if (!personal) {
               cacheKey = new VectorizedAnimationState(req.method, host, req.target, req.headers);
            }
         }
      }

      // large, chunked or media requests go over the spare session
      boolean viaPool = false;
      if (req.upgrade == null) {
         // For example, Content-Length 40000 reaches the 32768 threshold and uses the spare
         // session; any range header does as well, while sec-fetch-dest counts only when its value
         // is video or audio.
         if (req.chunked || req.contentLength >= 32768L) {
            viaPool = true;
         } else {
            ArrayList headerList = req.headers;
            for (int k = 0; k < headerList.size(); ++k) {
               Pair h = (Pair) headerList.get(k);
               String name = (String) h.getFirst();
               String value = (String) h.getSecond();
               if (Intrinsics.areEqual(name, "range") || Intrinsics.areEqual(name, "sec-fetch-dest") && (Intrinsics.areEqual(value, "video") || Intrinsics.areEqual(value, "audio"))) {
                  viaPool = true;
                  break;
               }
            }
         }
      }

      // idempotent decides the stale-session ping below; strict, its opposite for non-upgrade
      // requests, makes a session pass SessionPool.probe before a request that must not be sent
      // twice can use it.
      boolean idempotent = (Intrinsics.areEqual(req.method, "GET") || Intrinsics.areEqual(req.method, "HEAD")) && !hasBody && req.upgrade == null;

      // Up to three attempts: a not early error restarts without the cacheKey, and a dead session
      // gets one more try only in the narrow case checked in the catch below.
      for (int attempt = 0; attempt < 3; ++attempt) {
         boolean strict = !idempotent && req.upgrade == null;
         ActionFunction preface = new ActionFunction(7, headers);
         StreamLease lease = null;
         if (viaPool) {
            try {
               synchronized (pool.spareLock) {
                  Session spare = pool.spareSession;
                  // A spare that fails the probe is closed and cleared under spareLock, so no
                  // other thread picks it up while it is being replaced.
                  if (spare != null && !spare.closed && strict && !SessionPool.probe(spare)) {
                     pool.spareSession = null;
                     spare.close();
                  }

                  if (spare != null && !spare.closed) {
                     GatewayStream it;
                     try {
                        it = spare.openStreamWith(preface);
                     } catch (IOException e) {
                        it = null;
                     }

                     if (it != null) {
                        lease = new StreamLease(spare, it, false);
                     }
                  }

                  // When the spare cannot take another stream, a new session is opened without a
                  // cacheKey and kept as the new spare; any IOException here falls back to the
                  // main session instead of failing the request.
                  if (lease == null) {
                     Session opened = (Session) pool.openStreamWith(null).getFirst();
                     pool.spareSession = opened;
                     GatewayStream it = opened.openStreamWith(preface);
                     if (it != null) {
                        lease = new StreamLease(opened, it, false);
                     }
                  }
               }
            } catch (IOException e) {
               // falls back to the main session
            }
         }

         if (lease == null) {
            synchronized (pool.sessionLock) {
               Session s = pool.session;
               // The main session gets the same probe rule as the spare, under sessionLock rather
               // than spareLock.
               if (s != null && !s.closed && strict && !SessionPool.probe(s)) {
                  pool.session = null;
                  s.close();
               }

               if (s != null && !s.closed) {
                  GatewayStream it;
                  try {
                     it = s.openStreamWith(preface);
                  } catch (IOException e) {
                     it = null;
                  }

                  if (it != null) {
                     lease = new StreamLease(s, it, false);
                  }
               }

               if (lease == null) {
                  // openSession may return a stream it already opened for the cacheKey; such a
                  // lease is marked fresh, so no body upload or ping is done for it. That loses
                  // nothing, because a cacheKey exists only when there is no body.
                  Pair opened = pool.openStreamWith(cacheKey);
                  Session session = (Session) opened.getFirst();
                  GatewayStream it = (GatewayStream) opened.getSecond();
                  pool.session = session;
                  if (it != null) {
                     lease = new StreamLease(session, it, true);
                  } else {
                     GatewayStream inner = session.openStreamWith(preface);
                     if (inner == null) {
                        throw new PtlsException("a new session had no room", 0);
                     }

                     lease = new StreamLease(session, inner, false);
                  }
               }
            }
         }

         GatewayStream stream = (GatewayStream) lease.stream;
         long marker = ((Session) lease.session).lastReceiveNanos;
         // For example, with the last receive 3.2 seconds ago on a reused session, 3200000000 ns
         // is over the 3000000000 limit, so a GET pings first and waits a shorter time for its
         // answer.
         boolean verify = idempotent && !lease.fresh && System.nanoTime() - marker > 3000000000L;
         // a session that has been quiet for over three seconds gets probed first
         if (verify) {
            try {
               Session session = (Session) lease.session;
               byte[] ping = new byte[8];
               (new SecureRandom()).nextBytes(ping);
               // The probe is an 8-byte random payload in a type 6 frame on stream 0; a failure to
               // send it goes to AppHelpersKt.wrapFailure and does not stop the request.
               session.sendFrame(buildFrame(ping, 6, 0));
            } catch (Throwable e) {
               AppHelpersKt.wrapFailure(e);
            }
         }

         try {
            // Upgrade requests skip the upload here because pipeUpgraded carries the browser's
            // bytes after the 101.
            if (!lease.fresh && req.upgrade == null) {
               Ref.BooleanRef finEarly = new Ref.BooleanRef();
               body.invoke(new FileChooserCallback(finEarly, stream, lease, 1));
               // The empty type 3 frame on the stream is sent only when the upload sink has not
               // already set finEarly.d.
               if (!finEarly.element) {
                  byte[] fin = buildFrame(new byte[0], 3, stream.streamId);
                  stream.session.sendFrame(fin);
               }
            }

            Frame popped;
            if (!verify) {
               popped = stream.receive(90000L);
            } else {
               try {
                  popped = stream.receive(2500L);
               } catch (PtlsException e) {
                  // If nothing at all arrived on the session during the short wait, even the ping
                  // went unanswered, so the session is discarded; otherwise it is alive and the
                  // request gets the usual long wait.
                  if (((Session) lease.session).lastReceiveNanos == marker) {
                     pool.discard((Session) lease.session);
                     throw e;
                  }

                  popped = stream.receive(90000L);
               }
            }

            // The gateway refused early data: the stream is dropped and the next attempt runs
            // without the cacheKey, so it cannot be opened the same way again.
            if (popped instanceof ResetCommand && ((ResetCommand) popped).text.equals("not early")) {
               ((Session) lease.session).removeStream(stream);
               cacheKey = null;
               continue;
            }

            if (!(popped instanceof HeadersFrame)) {
               throw new PtlsException("the gateway answered " + popped);
            }

            // The first field must be :status with an integer value; the fields after it become
            // the response headers.
            Pair first = (Pair) CollectionsKt.firstOrNull((List) ((HeadersFrame) popped).headers);
            if (first != null && Intrinsics.areEqual(first.getFirst(), ":status")) {
               String value = (String) first.getSecond();
               if (value != null) {
                  Integer status = StringsKt.toIntOrNull(value);
                  if (status != null) {
                     List rest = CollectionsKt.drop(((HeadersFrame) popped).headers, 1);
                     return new GatewayResponse(status.intValue(), rest, (Session) lease.session, stream);
                  }
               }
            }

            throw new PtlsException("no PTLS status", 0);
         } catch (IOException e) {
            Session session = (Session) lease.session;
            // The stream is cancelled only when the session is still open and the stream has no
            // failure recorded, and it is always removed from its session.
            if (!session.closed && stream.resetReason == null) {
               GatewayStream.cancel(stream);
            }

            session.removeStream(stream);
            // only a first GET or HEAD on a session that died is tried again
            if (attempt != 0 || !session.closed || !Intrinsics.areEqual(req.method, "GET") && !Intrinsics.areEqual(req.method, "HEAD") || hasBody || req.upgrade != null) {
               throw e;
            }
         }
      }

      throw new PtlsException("the gateway kept refusing the request", 0);
   }

   public static byte[] buildFrame(byte[] payload, int type, int sid) {
      // Layout: one type byte, a big-endian 4-byte stream id, then the payload, so the 8-byte ping
      // with type 6 and id 0 becomes 13 bytes.
      return ByteBuffer.allocate(4 + 1 + payload.length).put((byte) type).putInt(sid).put(payload).array();
   }

   public static byte[] hmac(byte[] key, byte[]... parts) {
      try {
         // A new Mac for each call means calls from different connection threads share no state.
         Mac mac = Mac.getInstance("HmacSHA256");
         mac.init(new SecretKeySpec(key, "HmacSHA256"));

         for (byte[] part : parts) {
            mac.update(part);
         }

         return mac.doFinal();
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public static RequestHead parseRequest(String head, boolean engineMode) {
      CharSequence trimmed = "";
      // trimmed keeps head up to its last character that CharsKt.isWhitespace rejects; if every character is
      // accepted, trimmed stays empty.
      for (int end = head.length() - 1; end >= 0; --end) {
         if (!CharsKt.isWhitespace(head.charAt(end))) {
            trimmed = head.subSequence(0, end + 1);
            break;
         }
      }

      List lines = StringsKt.split(trimmed.toString(), new String[]{"\r\n"}, false, 0);
      List requestLine = StringsKt.split((CharSequence) lines.get(0), new char[]{' '}, false, 0);
      // A request line that does not split into exactly three parts yields null, which
      // handleConnection answers with a 400.
      if (requestLine.size() != 3) {
         return null;
      }

      String target = (String) requestLine.get(1);
      if (!engineMode) {
         // In plain mode the target is rewritten and always starts with a slash.
         target = "/".concat(StringsKt.substringAfter(StringsKt.substringAfter(target, "://", target), '/', ""));
      }

      ArrayList headerList = new ArrayList<>();
      boolean chunked = false;
      boolean hasExpectContinue = false;
      // Plain mode always closes after one response, while engine mode keeps the connection unless
      // a Connection header contains close.
      boolean close = !engineMode;
      String upgradeHeader = null;
      long contentLength = -1L;
      boolean hasUpgrade = false;

      Iterator it = CollectionsKt.drop(lines, 1).iterator();
      while (it.hasNext()) {
         String line = (String) it.next();
         String name = StringsKt.trim((CharSequence) StringsKt.substringBefore(line, ':', line)).toString().toLowerCase(Locale.ROOT);
         String value = StringsKt.trim((CharSequence) StringsKt.substringAfter(line, ':', "")).toString();
         if (name.equals("connection")) {
            if (StringsKt.contains(value, "close", true)) {
               close = true;
            }

            if (StringsKt.contains(value, "upgrade", true)) {
               hasUpgrade = true;
            }
         }

         if (name.equals("content-length")) {
            Long parsed = StringsKt.toLongOrNull(value);
            // A Content-Length that does not parse becomes -1, which counts as no body; when the
            // header repeats, the last one wins.
            contentLength = parsed != null ? parsed.longValue() : -1L;
         }

         if (name.equals("transfer-encoding") && StringsKt.contains(value, "chunked", true)) {
            chunked = true;
         }

         if (name.equals("upgrade")) {
            upgradeHeader = value;
         }

         if (name.equals("expect") && StringsKt.equals(value, "100-continue", true)) {
            hasExpectContinue = true;
         }

         // Names are stored lowercase; empty names, hop-by-hop names and names that pass the
         // proxy- test are kept only as the flags above and never forwarded.
         if (name.length() > 0 && !hopByHopHeaders.contains(name) && !StringsKt.startsWith(name, "proxy-", false)) {
            headerList.add(new Pair(name, value));
         }
      }

      // The Upgrade value is passed on only when Connection also named upgrade, so a lone Upgrade
      // header never starts a switch.
      return new RequestHead((String) requestLine.get(0), target, headerList, close, contentLength, chunked, hasUpgrade ? upgradeHeader : null, hasExpectContinue);
   }

   public static void readChunked(BufferedInputStream in, Function1 sink) {
      while (true) {
         String size = StringsKt.trim((CharSequence) StringsKt.split(readLine(in), new char[]{';'}, false, 2).get(0)).toString();
         if (size.length() == 0) {
            size = "0";
         }

         CharsKt.checkRadix(16);
         // A size that is not hex is a broken body, reported like any other bad chunk.
         Long parsedSize = StringsKt.toLongOrNull(size, 16);
         if (parsedSize == null) {
            throw sneakyThrow(new PtlsException("bad chunk", 0));
         }
         long length = parsedSize;
         if (length == 0L) {
            // skips the trailer up to the empty line
            while (readLine(in).length() > 0) {
            }
            return;
         }

         copyBody(in, length, sink);
         // Consumes the line break that ends each chunk's data before the next size line.
         readLine(in);
      }
   }

   public static void copyBody(BufferedInputStream in, long length, Function1 sink) {
      try {
         byte[] buf = new byte[60000];
         int read;
         for (long left = length; left > 0L; left -= (long) read) {
            // Reads at most 60000 bytes at a time; each piece goes to the sink as its own copy,
            // because buf is reused on the next read. For example, 130000 bytes arrive as at least
            // three pieces.
            read = in.read(buf, 0, (int) Math.min(buf.length, left));
            if (read < 0) {
               throw new PtlsException("the engine stopped sending", 0);
            }

            sink.invoke(Arrays.copyOf(buf, read));
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public static String readHead(BufferedInputStream in) throws IOException {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      int window = 0;

      // The limit is counted in bytes read; 65536 bytes without the blank line end the head just
      // like end of stream, with null.
      while (buf.size() < 65536) {
         int b = in.read();
         if (b < 0) {
            break;
         }

         buf.write(b);
         window = window << 8 | b;
         // the last four bytes read are "\r\n\r\n"
         if (window == 218762506) {
            // ISO-8859-1 maps each byte to exactly one char, so the head's bytes are kept as they
            // are.
            return buf.toString("ISO-8859-1");
         }
      }

      return null;
   }

   public static String readLine(BufferedInputStream in) {
      try {
         ByteArrayOutputStream buf = new ByteArrayOutputStream();

         while (true) {
            int b = in.read();
            // The check runs before the byte is stored, so a line can hold at most 4096 bytes
            // before its LF; end of stream in the middle of a line is an error too.
            if (b < 0 || buf.size() > 4096) {
               throw new PtlsException("bad chunk", 0);
            }

            if (b == 10) {
               return StringsKt.trimEnd(buf.toString("ISO-8859-1"), '\r');
            }

            buf.write(b);
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public static String reasonPhrase(int status) {
      switch (status) {
         case 200:
            return "OK";
         case 201:
            return "Created";
         case 204:
            return "No Content";
         case 206:
            return "Partial Content";
         case 301:
            return "Moved Permanently";
         case 302:
            return "Found";
         case 303:
            return "See Other";
         case 304:
            return "Not Modified";
         case 307:
            return "Temporary Redirect";
         case 308:
            return "Permanent Redirect";
         case 400:
            return "Bad Request";
         case 401:
            return "Unauthorized";
         case 403:
            return "Forbidden";
         case 404:
            return "Not Found";
         case 405:
            return "Method Not Allowed";
         case 413:
            return "Content Too Large";
         case 426:
            return "Upgrade Required";
         case 429:
            return "Too Many Requests";
         case 500:
            return "Internal Server Error";
         case 502:
            return "Bad Gateway";
         case 503:
            return "Service Unavailable";
         default:
            // Codes not listed still get a non-empty phrase, so the status line stays well formed.
            return "Status";
      }
   }

   public static void writeResponse(BufferedOutputStream out, String method, HttpResponse response, PlainConnection conn) throws IOException {
      boolean head = Intrinsics.areEqual(method, "HEAD");
      int status = response.status;
      // No body is written for HEAD, for 1xx, 204 or 304, whatever the gateway sends.
      boolean hasBody = !head && status >= 200 && status != 204 && status != 304;
      StringBuilder res = new StringBuilder("HTTP/1.1 " + status + " " + reasonPhrase(status) + "\r\n");
      String length = null;

      for (Pair field : (List<Pair>) response.headers) {
         String name = (String) field.getFirst();
         String value = (String) field.getSecond();
         // Fields whose names pass the ':' test and hop-by-hop names are dropped; a content-length
         // field is kept and also noted.
         if (!hopByHopHeaders.contains(name) && !StringsKt.startsWith(name, ":", false)) {
            if (name.equals("content-length")) {
               length = value;
            }

            res.append(name).append(": ").append(value).append("\r\n");
         }
      }

      // Without a length and with a body expected, chunked framing is the only way to mark the
      // end, because the response still has to end before the connection closes.
      boolean chunk = hasBody && length == null;
      if (chunk) {
         res.append("transfer-encoding: chunked\r\n");
      }

      String text = res.append("connection: close\r\n").append("\r\n").toString();
      out.write(text.getBytes(Charsets.ISO_8859_1));
      ChunkedWriter writer = new ChunkedWriter(hasBody, chunk, out);

      while (true) {
         DataInputStream input = conn.input;
         // Frames from the plain connection carry an unsigned 16-bit length and then that many
         // bytes; the first of those bytes is the type.
         int len = input.readUnsignedShort();
         byte[] frame = new byte[len];
         input.readFully(frame);
         // type 2 carries body bytes, a lone type 3 ends the response
         if (len != 0 && frame[0] == 2) {
            writer.invoke(ArraysKt.copyOfRange(frame, 1, len));
         } else {
            // Any frame other than a body frame or a one-byte type 3 aborts the response with a
            // PtlsException.
            if (len != 1 || frame[0] != 3) {
               throw new PtlsException("unexpected PTLS frame in a response", 0);
            }

            System.nanoTime();
            if (chunk) {
               out.write("0\r\n\r\n".getBytes(Charsets.UTF_8));
            }

            out.flush();
            return;
         }
      }
   }

   public static void writeStreamedResponse(BufferedOutputStream out, String method, GatewayResponse response, boolean close) throws IOException, InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      GatewayStream stream = (GatewayStream) response.stream;

      try {
         boolean head = Intrinsics.areEqual(method, "HEAD");
         int status = response.status;
         boolean hasBody = !head && status >= 200 && status != 204 && status != 304;
         StringBuilder res = new StringBuilder("HTTP/1.1 " + status + " " + reasonPhrase(status) + "\r\n");
         String length = null;
         Iterator it = ((List) response.headers).iterator();

         while (it.hasNext()) {
            Pair field = (Pair) it.next();
            String name = (String) field.getFirst();
            String value = (String) field.getSecond();
            if (!hopByHopHeaders.contains(name) && !StringsKt.startsWith(name, ":", false)) {
               if (name.equals("content-length")) {
                  length = value;
               }

               res.append(name).append(": ").append(value).append("\r\n");
            }
         }

         boolean chunk = hasBody && length == null;
         if (chunk) {
            res.append("transfer-encoding: chunked\r\n");
         }

         // In engine mode the connection stays open by default, so connection: close is added only
         // when the request ends the loop.
         if (close) {
            res.append("connection: close\r\n");
         }

         String text = res.append("\r\n").toString();
         out.write(text.getBytes(Charsets.ISO_8859_1));
         // The head is flushed before any data is waited for, so the browser gets the status even
         // if the body is slow.
         out.flush();

         while (true) {
            Frame frame = stream.receive(0L);
            if (frame instanceof DataFrame) {
               byte[] data = ((DataFrame) frame).data;
               // Empty data is never written, because in chunked mode a zero-length chunk would
               // read as the end of the body.
               if (hasBody && data.length != 0) {
                  if (chunk) {
                     out.write((Integer.toHexString(data.length) + "\r\n").getBytes(Charsets.UTF_8));
                  }

                  out.write(data);
                  if (chunk) {
                     out.write("\r\n".getBytes(Charsets.UTF_8));
                  }

                  out.flush();
               }

               // The window is consumed even for bodies that are not forwarded, such as a HEAD
               // reply, so flow control on the stream keeps moving.
               stream.consumeWindow(data.length);
               continue;
            }

            if (frame instanceof ResetCommand) {
               throw new PtlsException("the gateway stopped the response: " + ((ResetCommand) frame).text);
            }

            // Frames that are neither data, error nor EmptyFrame.INSTANCE are ignored and the loop
            // waits for the next one.
            if (Intrinsics.areEqual(frame, EmptyFrame.instance)) {
               if (chunk) {
                  out.write("0\r\n\r\n".getBytes(Charsets.UTF_8));
               }

               out.flush();
               return;
            }
         }
      } finally {
         // The stream is cancelled if it has not closed, whether the body ended, the gateway sent
         // an error or the browser went away, and it is always removed from its session.
         if (!stream.closed) {
            GatewayStream.cancel(stream);
         }

         ((Session) response.session).removeStream(stream);
      }
   }

   public static void writeErrorPage(BufferedOutputStream out, int status) {
      // Status 502 gets the text about the unanswered request; every other status gets the text
      // about the browser.
      String detail = status == 502 ? "The Norrotia web didn't answer. Check your connection, then go back and try again." : "The browser couldn't send that request.";
      String html = "<!doctype html><meta charset=utf-8><meta name=viewport content=\"width=device-width,initial-scale=1\"><title>" + status + "</title><body style=\"font:16px/1.5 system-ui,sans-serif;background:#0d0b14;color:#eee;padding:24px\"><h1 style=\"font-size:20px\">" + reasonPhrase(status) + "</h1><p>" + detail + "</p>";
      Charset charset = Charsets.UTF_8;
      byte[] body = html.getBytes(charset);

      try {
         // Content-Length counts the encoded bytes, not the characters, so non-ASCII text in the
         // page is measured correctly.
         byte[] head = ("HTTP/1.1 " + status + " " + reasonPhrase(status) + "\r\nContent-Type: text/html; charset=utf-8\r\nCache-Control: no-store\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(charset);
         out.write(head);
         out.write(body);
         out.flush();
      } catch (Throwable e) {
         // A failure to write the page goes to AppHelpersKt.wrapFailure and is not thrown; every caller returns right
         // after sending it.
         AppHelpersKt.wrapFailure(e);
      }
   }

   public static void pipeUpgraded(BufferedInputStream in, BufferedOutputStream out, GatewayResponse response) throws InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      GatewayStream stream = (GatewayStream) response.stream;
      // The pump gets the browser input and the stream and runs on a daemon thread, so it never
      // keeps the process alive; this thread carries the other direction.
      Thread thread = new Thread(new UpgradeUploadPump(5, in, stream), "ptls-switch");
      thread.setDaemon(true);
      thread.start();

      try {
         while (true) {
            Frame frame = stream.receive(0L);
            // Any frame other than data ends the tunnel, as does an IOException from either side.
            if (!(frame instanceof DataFrame)) {
               break;
            }

            out.write(((DataFrame) frame).data);
            out.flush();
            stream.consumeWindow(((DataFrame) frame).data.length);
         }
      } catch (IOException e) {
         // the tunnel or the browser went away
      } finally {
         if (!stream.closed) {
            GatewayStream.cancel(stream);
         }

         ((Session) response.session).removeStream(stream);

         try {
            // Closing out also closes the browser's output stream under it, which ends the tunnel
            // for the browser.
            out.close();
         } catch (Throwable e) {
            AppHelpersKt.wrapFailure(e);
         }
      }
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so nothing is cast at run time and the original
      // exception object propagates; callers write throw sneakyThrow(t) only so the compiler sees
      // that the path ends there.
      throw (T) thrown;
   }
}
