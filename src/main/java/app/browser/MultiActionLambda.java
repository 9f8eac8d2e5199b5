/*
 * Callback with one argument that serves several unrelated jobs, chosen by `kind`. They are:
 * filling a lazy list with history rows; building an HTML link; answering a web permission
 * request; answering a geolocation prompt; and finishing the proxy handshake from the gateway's
 * reply. The default handshake branch mixes the reply into a shared `SymmetricState` in a fixed
 * order, decrypting the payload in between. It then splits the chaining key into two
 * `ScrollCipher`s. Checked exceptions from any branch are rethrown without wrapping.
 */
package app.browser;

import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.norrotia.browser.BrowserActivity;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.lazy.LazyListScope;
import app.proxy.SessionCiphers;
import app.proxy.PtlsException;
import app.proxy.PtlsProxyHandler;
import app.scroll.ScrollCipher;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.support.SymmetricState;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MultiActionLambda implements Function1 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiActionLambda(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            Unit unit = Unit.INSTANCE;
            Object argument = this.argument;
            Object target = this.target;
            switch (this.kind) {
                case 0:
                    {
                        LazyListScope scope = (LazyListScope) o;
                        BrowserActivity activity = (BrowserActivity) target;
                        // At most the first 500 history items are shown; a shorter history shows
                        // all of its items, and an empty one adds no rows.
                        List list = CollectionsKt.take(activity.getStore().history, 500);
                        int size = list.size();
                        IndexLookup keys = new IndexLookup(0, list);
                        HistoryItemContent content = new HistoryItemContent(list, (DateFormat) argument, activity);
                        // Item keys come from `IndexLookup` over the same list. Each row is drawn
                        // by `HistoryItemContent`, wrapped in a `ComposableLambda`.
                        scope.items(size, null, keys, new ComposableLambdaImpl(-632812321, true, content));
                        return unit;
                    }
                case 1:
                    {
                        String suffix = (String) o;
                        Function1 mapper = (Function1) target;
                        String name = (String) argument;
                        Object link = mapper.invoke(name);
                        Object label = mapper.invoke(name);
                        return "<a class=\"o\" href=\"ptls://" + link + "." + suffix + "/\">" + label + "<span>." + suffix
                                + "</span></a>";
                    }
                case 2:
                    {
                        boolean granted = (Boolean) o;
                        PermissionRequest request = (PermissionRequest) target;
                        if (granted) {
                            String[] empty = new String[0];
                            // The stored list of resource names is converted to an array, and
                            // exactly those resources are granted; a `false` answer denies the
                            // whole request.
                            request.grant((String[]) ((ArrayList) argument).toArray(empty));
                        } else {
                            request.deny();
                        }
                        return unit;
                    }
                case 3:
                    {
                        boolean allow = (Boolean) o;
                        ((GeolocationPermissions.Callback) target).invoke((String) argument, allow, false);
                        return unit;
                    }
                default:
                    {
                        byte[] reply = (byte[]) o;
                        // The reply needs at least 48 bytes: 32 for the ephemeral value plus at
                        // least 16 more. A 47-byte reply throws.
                        if (reply.length < 48) {
                            throw new PtlsException("PTLS handshake reply too short", 0);
                        }
                        byte[] ephemeral = Arrays.copyOf(reply, 32);
                        SymmetricState state = (SymmetricState) target;
                        // The ephemeral value is mixed into the hash before the key is mixed, so
                        // the decryption below depends on both.
                        state.mixHash(ephemeral);
                        // reading the field makes sure PtlsProxyHandler is initialized
                        byte[] constant = PtlsProxyHandler.protocolName;
                        state.mixKey(PtlsProxyHandler.deriveKey((X25519PrivateKeyParameters) argument, ephemeral));
                        byte[] payload;
                        try {
                            byte[] ciphertext = ArraysKt.copyOfRange(reply, 32, reply.length);
                            ScrollCipher cipher = (ScrollCipher) state.cipher;
                            // The hash as it stands before the ciphertext is mixed in goes to
                            // `decrypt` together with the ciphertext. If the state has no cipher
                            // yet, the bytes are taken as plaintext.
                            payload = cipher != null ? cipher.decrypt((byte[]) state.hash, ciphertext) : ciphertext;
                            state.mixHash(ciphertext);
                        } catch (PtlsException e) {
                            // A decryption failure is reported as the gateway failing to prove its
                            // key, and the original exception is not attached.
                            throw new PtlsException("the gateway didn't prove its key", 0);
                        }
                        // Both session keys are derived from the final chaining key with empty
                        // input keying material. This must run after all mixing, or the two sides
                        // would derive different keys.
                        Pair keys = PtlsProxyHandler.deriveKeys((byte[]) state.chainingKey, new byte[0]);
                        byte[] firstKey = (byte[]) keys.getFirst();
                        byte[] secondKey = (byte[]) keys.getSecond();
                        ScrollCipher firstCipher = new ScrollCipher(firstKey);
                        ScrollCipher secondCipher = new ScrollCipher(secondKey);
                        // The result carries the payload, the two session ciphers in derivation
                        // order, and the final handshake hash.
                        return new SessionCiphers(payload, firstCipher, secondCipher, (byte[]) state.hash);
                    }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
