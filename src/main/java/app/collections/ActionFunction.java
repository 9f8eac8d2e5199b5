/*
 * Packs several unrelated one-argument callbacks into one Callback1, picking the body by kind and
 * reading that body's state from captured, whose expected type differs per kind. The cases cover
 * text for self-containing collections and maps, attaching a tab's view to a frame, filling a lazy
 * list, dispatching JSON messages from a page, encoding form fields, reading string arrays from
 * JSON, building a header frame and splitting bytes into frames. A value or captured object of the
 * wrong type fails with ClassCastException. Any throwable, checked or not, leaves apply unchanged
 * through rethrow.
 */
package app.collections;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.browser.bridge.BrowserStateHolder;
import app.core.UrlHelper;

import com.norrotia.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.functions.Function1;

import items.ItemFunction;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import app.util.ItemKeys;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import target.TargetFunction;

import androidx.compose.foundation.lazy.LazyListScope;

import app.browser.BrowserTab;
import app.browser.KeyHandlerLambda;
import app.browser.TabActionCallback;

import app.relay.FormSubmitTask;
import app.relay.PageState;
import app.relay.TabManager;

import app.proxy.PlainConnection;
import app.proxy.PatUrls;
import app.proxy.PtlsProxyHandler;

import kotlin.Pair;
import kotlin.Unit;

public final class ActionFunction implements Function1 {
   // Selects which of the bundled functions apply() runs; captured holds that function's state.
   public final int kind;
   public final Object captured;

   /**
    * captured is not checked here; each case casts it on use, so it must match the kind the caller
    * picks.
    */
   public ActionFunction(int kind, Object captured) {
      this.kind = kind;
      this.captured = captured;
   }

   @Override
   public Object invoke(Object value) {
      try {
         switch(this.kind) {
         case 0:
            // Uses identity, not equals, so a collection holding itself prints a marker instead of
            // recursing into its own toString.
            return value == (AbstractCollection) this.captured ? "(this Collection)" : String.valueOf(value);
         case 1: {
            Map.Entry entry = (Map.Entry) value;
            AbstractMap map = (AbstractMap) this.captured;
            StringBuilder builder = new StringBuilder();
            Object key = entry.getKey();
            // Both key and value are compared by identity with the map, so an entry that refers
            // back to the map prints as (this Map) instead of recursing; for example key a with
            // value 1 gives a=1.
            builder = builder.append(key == map ? "(this Map)" : String.valueOf(key)).append('=');
            Object entryValue = entry.getValue();
            return builder.append(entryValue != map ? String.valueOf(entryValue) : "(this Map)").toString();
         }
         case 2: {
            FrameLayout frame = (FrameLayout) value;
            BrowserTab tab = (BrowserTab) this.captured;
            // A null tab leaves the frame untouched and still returns Success.
            if (tab != null) {
               TabManager pageTab = tab.pageTab;
               View view;
               // Prefers the view of the tab's TabManager and falls back to requireWebView when
               // there is none.
               if (pageTab == null || (view = pageTab.view) == null) {
                  view = tab.requireWebView();
               }

               // Skips the rebuild when the frame already holds exactly this view, so repeated
               // calls don't detach and reattach it.
               if (frame.getChildCount() != 1 || frame.getChildAt(0) != view) {
                  frame.removeAllViews();
                  ViewParent parent = view.getParent();
                  ViewGroup oldParent = null;
                  if (parent instanceof ViewGroup) {
                     oldParent = (ViewGroup) parent;
                  }

                  // The view must leave its old parent before addView, because Android rejects a
                  // child that already has a parent.
                  if (oldParent != null) {
                     oldParent.removeView(view);
                  }

                  // -1 on both axes is MATCH_PARENT, so the view fills the frame.
                  frame.addView(view, new FrameLayout.LayoutParams(-1, -1));
               }
            }

            return Unit.INSTANCE;
         }
         case 3: {
            LazyListScope scope = (LazyListScope) value;
            ItemKeys keyCache = new ItemKeys(6);
            // The item count is read from captured at call time, and the same list goes to the
            // key, target and item callbacks so all of them see the same items.
            int size = ((List) this.captured).size();
            KeyHandlerLambda keyHandler = new KeyHandlerLambda(1, keyCache, this.captured);
            TargetFunction target = new TargetFunction(9, this.captured);
            ItemFunction item = new ItemFunction(2, this.captured);
            scope.items(size, keyHandler, target, new ComposableLambdaImpl(-632812321, true, item));
            return Unit.INSTANCE;
         }
         case 4: {
            JSONObject message = (JSONObject) value;
            TabManager manager = (TabManager) this.captured;
            // optString yields an empty string rather than null for a missing type, which matches
            // no case and is ignored.
            String type = message.optString("type");
            if (type != null) {
               BrowserStateHolder listener = manager.listener;
               switch(type) {
               case "submit": {
                  JSONObject fields = new JSONObject();
                  ArrayList pairs = new ArrayList<>();
                  // Each entry of fields is read as a two-element array of name and value, and a
                  // malformed entry throws JSONException out of apply. A repeated name keeps only
                  // its last value in fields but keeps every pair in pairs.
                  JSONArray fieldArray = message.optJSONArray("fields");
                  int count = fieldArray != null ? fieldArray.length() : 0;
                  for (int index = 0; index < count; index++) {
                     JSONArray field = fieldArray.getJSONArray(index);
                     fields.put(field.getString(0), field.getString(1));
                     String name = field.getString(0);
                     String fieldValue = field.getString(1);
                     pairs.add(new Pair(name, fieldValue));
                  }

                  // GET forms navigate to the action path with the fields as the query.
                  if (Intrinsics.areEqual(message.optString("method"), "get")) {
                     String action = message.optString("action");
                     // An empty action means the site root, and the query and fragment are cut
                     // off, so /search?x=1#top becomes /search.
                     String path = (action.length() == 0 ? "/" : action).split("[?#]", -1)[0];
                     // Only paths that start with a slash are accepted; any other action shows a
                     // message and navigates nowhere.
                     if (!StringsKt.startsWith(path, "/", false)) {
                        listener.showMessage("That form leads nowhere: ".concat(path));
                        break;
                     }

                     ItemKeys encoder = new ItemKeys(13);
                     // Each pair becomes name=value through kind 5 with this encoder, and the
                     // pairs are joined with an ampersand; with no fields the query is empty and
                     // the URL gets no question mark.
                     String query = CollectionsKt.joinToString(pairs, "&", "", "", -1, "...", new ActionFunction(5, encoder));
                     manager.navigate("fp://" + manager.getCurrentHost() + path + (query.length() != 0 ? "?".concat(query) : ""));
                     break;
                  }

                  // Non-GET submissions are sent only when the current host is demo-room.example;
                  // on any other host the user just gets a message.
                  if (!manager.getCurrentHost().equals("demo-room.example")) {
                     listener.showMessage("Forms that post on Fennec sites don't send yet, except on the test chat.");
                     break;
                  }

                  String action = message.optString("action");
                  String path = action.length() == 0 ? "/" : action;
                  String address = manager.getCurrentUrl();
                  Context applicationContext = manager.activity.getApplicationContext();
                  listener.showMessage("Sending over Fennec\u2026");
                  // The submission runs on its own thread with the fields and the page address
                  // read beforehand, so apply returns at once.
                  new Thread(new FormSubmitTask(applicationContext, path, fields, manager, address)).start();
                  break;
               }
               case "log":
                  Log.i("BrowserPages", "page log: " + message.optString("text"));
                  break;
               case "view": {
                  PageState page = manager.getCurrentPage();
                  if (page != null) {
                     String title = message.optString("title");
                     String shownTitle = null;
                     // An empty title or the literal text null both count as no title and are
                     // stored as an empty string before the tab is refreshed.
                     if (title.length() > 0 && !title.equals("null")) {
                        shownTitle = title;
                     }

                     page.title = shownTitle != null ? shownTitle : "";
                     listener.updateTab(manager);
                  }
                  break;
               }
               case "wake":
                  // The deadline is stored before scheduleTimeout runs so that the scheduler sees
                  // the new value; a missing at field gives 0.
                  manager.deadline = message.optLong("at");
                  manager.scheduleTimeout();
                  break;
               case "request":
                  manager.handleRequest(message);
                  break;
               case "navigate": {
                  String url = message.optString("url");
                  String destination = message.optString("to");
                  // Any destination other than fennec opens the URL in the browser tab instead of
                  // this manager.
                  boolean toFennec = destination.equals("fennec");
                  BrowserActivity activity = (BrowserActivity) listener.activity;
                  if (!toFennec) {
                     Object currentTab = ((ObjectRef) listener.tabRef).element;
                     BrowserTab tab = (BrowserTab) currentTab;
                     // Acts only when the listener's current tab shows this manager, so messages
                     // from a background page do nothing.
                     if (tab.pageTab != manager) {
                        tab = null;
                     }

                     if (tab != null) {
                        // The scheme is lower-cased so PTLS and ptls match alike; a URL without a
                        // scheme falls through to the toast.
                        String scheme = Uri.parse(url).getScheme();
                        if (scheme != null) {
                           scheme = scheme.toLowerCase(Locale.ROOT);
                        }

                        boolean handled = false;
                        if (scheme != null) {
                           switch(scheme) {
                           case "pat":
                           case "ptl":
                           case "ptls": {
                              // These schemes are mapped to an http URL before the safety check.
                              // If no mapping exists nothing opens, and no toast is shown either.
                              String httpUrl = PatUrls.toHttpUrl(url);
                              if (httpUrl != null) {
                                 activity.checkUrlSafety(httpUrl, new TabActionCallback(activity, tab, httpUrl, 2));
                              }
                              handled = true;
                              break;
                           }
                           case "http":
                           case "https":
                              activity.checkUrlSafety(url, new TabActionCallback(activity, tab, url, 3));
                              handled = true;
                              break;
                           default:
                              break;
                           }
                        }

                        if (!handled) {
                           activity.showToast("That link leads nowhere: ".concat(url));
                        }
                     }
                     break;
                  }

                  String target = null;
                  if (StringsKt.startsWith(url, "/", false)) {
                     target = "fp://" + manager.getCurrentHost() + url;
                  } else if (UrlHelper.splitHost(url) != null) {
                     target = url;
                  }

                  if (target == null) {
                     listener.showMessage("That link leads nowhere: ".concat(url));
                     break;
                  }

                  // Links pinned to a content hash are downloaded instead of opened.
                  Pattern pattern = Pattern.compile("#sha256=[0-9a-fA-F]{64}$");
                  // The target is trimmed before matching so trailing whitespace cannot hide the
                  // suffix, which must end the string and hold exactly 64 hex digits.
                  String trimmed = StringsKt.trim(target).toString();
                  if (pattern.matcher(trimmed).find()) {
                     String downloadUrl = UrlHelper.normalize(target);
                     activity.startFennecDownload(downloadUrl);
                     break;
                  }

                  // Any other resolved target loads in this manager.
                  manager.navigate(target);
                  break;
               }
               default:
                  break;
               }
            }

            return Unit.INSTANCE;
         }
         case 5: {
            Pair field = (Pair) value;
            String name = (String) field.getFirst();
            String fieldValue = (String) field.getSecond();
            ItemKeys encoder = (ItemKeys) this.captured;
            // Name and value are each looked up through the captured LruCache, and the two results
            // are joined with an equals sign.
            Object encodedName = encoder.invoke(name);
            Object encodedValue = encoder.invoke(fieldValue);
            return encodedName + "=" + encodedValue;
         }
         case 6: {
            String key = (String) value;
            // A missing key, or a key that does not hold an array, gives an empty list instead
            // of an error.
            JSONArray array = ((JSONObject) this.captured).optJSONArray(key);
            Object result;
            if (array != null) {
               IntRange range = RangesKt.until(0, array.length());
               ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
               result = list;
               Iterator iterator = range.iterator();
               while (((IntIterator) iterator).hasNext()) {
                  list.add(array.getString(((IntIterator) iterator).nextInt()));
               }
            } else {
               result = CollectionsKt.emptyList();
            }

            return result;
         }
         case 7: {
            int index = (Integer) value;
            // Reading the field makes sure the handler class is initialized.
            byte[] protocol = PtlsProxyHandler.protocolName;
            // The first byte of the encoded headers is dropped before framing, and the incoming
            // index is passed to buildFrame with them.
            byte[] headers = PtlsProxyHandler.encodeHeaders((ArrayList) this.captured);
            return PtlsProxyHandler.buildFrame(ArraysKt.copyOfRange(headers, 1, headers.length), 1, index);
         }
         default: {
            byte[] chunk = (byte[]) value;
            // Split into pieces of at most 60000 bytes, each prefixed with the byte 2.
            int end;
            for (int offset = 0; offset < chunk.length; offset = end) {
               // For example, 130000 bytes give frames of 60000, 60000 and 10000 data bytes, each
               // one byte longer with the prefix; an empty array writes nothing.
               int length = Math.min(60000, chunk.length - offset);
               byte[] prefix = {2};
               end = length + offset;
               byte[] frame = ArraysKt.plus(prefix, ArraysKt.copyOfRange(chunk, offset, end));
               ((PlainConnection) this.captured).writeFrame(frame);
            }

            return Unit.INSTANCE;
         }
         }
      } catch (Throwable error) {
         // Because rethrow is declared to return a RuntimeException, this throw statement
         // compiles, though rethrow never returns normally.
         throw rethrow(error);
      }
   }

   // Rethrows checked exceptions (such as JSONException) without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
