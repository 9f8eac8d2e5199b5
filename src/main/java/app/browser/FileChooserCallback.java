/*
 * Function1 with two jobs chosen by kind. Kind 0 handles a permission prompt: after the user
 * answers, it finds which requested permissions are still missing. It then either answers the
 * waiting callback at once or hands that callback to the activity and launches the system request,
 * whose answer ResultCallback delivers. Any other kind writes incoming byte chunks to a gateway
 * stream until the stream is found reset on a live session; after that, chunks are dropped.
 */
package app.browser;

import androidx.core.content.ContextCompat;

import app.proxy.Session;
import app.proxy.GatewayStream;
import app.proxy.PtlsException;
import tunnel.StreamLease;

import com.norrotia.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class FileChooserCallback implements Function1 {
    public final int kind;
    /**
     * The three Object fields change type with kind: for kind 0 they are the activity, the result
     * callback and the permission list, otherwise a BooleanRef, a GatewayStream and a StreamLease.
     */
    public final Object state;
    public final Object sink;
    public final Object holder;

    public FileChooserCallback(Object browserActivity, Object filterChain, Object client, int kind) {
        this.kind = kind;
        this.state = browserActivity;
        this.sink = filterChain;
        this.holder = client;
    }

    @Override
    public final Object invoke(Object arg2) {
        try {
            switch (kind) {
                case 0: {
                    boolean granted = (Boolean) arg2;
                    var button = (BrowserActivity)(this.state);
                    // The prompt is cleared first, so it is gone before any callback runs.
                    button.pendingDialog.setValue(null);
                    var filterChain = (Function1)(this.sink);
                    if (!granted) {
                        filterChain.invoke(Boolean.FALSE);
                    } else {
                        ArrayList<String> name = new ArrayList<>();
                        Iterator intent = ((List)(this.holder)).iterator();
                        while (intent.hasNext()) {
                            var text = intent.next();
                            int status = ContextCompat.checkSelfPermission(button, (String)(text));
                            // Zero is PackageManager.PERMISSION_GRANTED, so only permissions not
                            // yet held are collected.
                            if (status != 0) {
                                name.add((String)(text));
                            }
                        }
                        if (name.isEmpty()) {
                            filterChain.invoke(Boolean.TRUE);
                        } else {
                            // Stored on the activity so that ResultCallback can invoke it with the
                            // launcher's result and then clear it.
                            button.webViewClientFactory = filterChain;
                            String[] objArray = name.toArray(new String[0]);
                            button.permissionLauncher.launch(objArray);
                        }
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    var booleanRef = (Ref.BooleanRef)(this.state);
                    var stream = (GatewayStream)(this.sink);
                    var client = (StreamLease)(this.holder);
                    byte[] buffer = (byte[])(arg2);
                    if (!booleanRef.element) {
                        try {
                            // Lets the checked exception be caught although write() does not declare it.
                            if (false) {
                                throw (PtlsException) null;
                            }
                            stream.write(buffer, buffer.length);
                        } catch (PtlsException err) {
                            // A reset stream on a session that is still open sets the flag, so
                            // this chunk and every later one are skipped without error; any other
                            // failure propagates.
                            if (stream.resetReason != null && !((Session) client.session).closed) {
                                booleanRef.element = true;
                            } else {
                                throw err;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was thrown, checked or not, unchanged, since invoke cannot declare
            // checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
