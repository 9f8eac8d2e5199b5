/*
 * A single Runnable carries many small deferred jobs: the kind chosen at construction picks the
 * branch of run() and the type target is cast to. Branches flush queued soft-keyboard requests,
 * diff semantic node snapshots into capture events and text updates, send process pause/stop
 * events, drain a pending action or fragment transactions, resend a held hover-exit, tick a tab
 * timer, refresh zones and install a proxy override. The default branch loops forever, closing
 * idle or dead proxy sessions and pinging quiet ones. Kind 10 runs loadMetadata, which builds a
 * typeface and its metadata and reports the outcome through the loader's callback under its lock.
 * Every throwable is rethrown unchanged through sneakyThrow.
 */
package app.tasks;

import androidx.fragment.app.FragmentActivity;
import activity.PendingAction;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.accessibility.AccessibilityInfo;
import app.accessibility.AccessibilityKey;
import app.accessibility.AccessibilityKeys;
import app.accessibility.AccessibilityNode;
import app.relay.TabManager;
import app.browser.BrowserCallbacks;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.ime.view.EngineView;
import app.proxy.PtlsProxyHandler;
import app.proxy.ProxyServer;
import app.proxy.Session;
import app.proxy.SessionPool;
import app.proxy.ZoneManager;
import app.proxy.ZoneRefreshTask;
import app.proxy.ZoneRegistry;

import autofill.VectorizedAnimationState;

import androidx.compose.ui.contentcapture.ContentCaptureEvent;
import androidx.compose.ui.contentcapture.ContentCaptureEventType;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;

import androidx.collection.IntObjectMap;
import androidx.collection.MutableIntObjectMap;
import androidx.collection.ScatterMap;

import common.ChannelTask;
import androidx.core.view.SoftwareKeyboardControllerCompat;

import androidx.core.graphics.TypefaceCompat;

import emoji.StreamUtils;

import executors.DirectExecutor;

import fonts.FontInfo;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.text.input.InputMethodManagerImpl;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.Unit;

import loading.LoadCallback;

import org.json.JSONObject;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds;
import androidx.compose.ui.platform.SemanticsNodeCopy;

import scheduling.TaskRunner;

import androidx.compose.ui.internal.InlineClassHelperKt;

import storage.FileStore;

import text.StyledText;

import textinput.SoftwareKeyboardRequest;
import androidx.compose.ui.text.input.TextInputServiceAndroid;

import tracing.TraceIds;

import androidx.core.graphics.TypefaceCompatBaseImpl;

import app.core.AppHelpersKt;

import androidx.compose.runtime.collection.MutableVector;

import androidx.webkit.WebViewFeature;

import androidx.webkit.ProxyController;

import java.nio.MappedByteBuffer;
import java.security.SecureRandom;
import java.util.List;

/**
 * Runnable that performs one of several tasks, chosen by {@code kind}, on {@code target}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); kinds 0 to 16 have their own case, and any other value falls
     * into the endless session-keeping loop of the default branch.
     */
    public final int kind;
    /**
     * Cast in run() to the type the chosen branch expects, so a kind paired with the wrong target
     * type fails with a ClassCastException only when run() executes.
     */
    public final Object target;

    /**
     * The caller must pair kind with a target of the matching type; nothing is checked here.
     */
    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Holds a loaded typeface; the callback is not kept. */
    public DispatchRunnable(LoadCallback callback, Typeface typeface) {
        // Kind 6 is only set by this constructor, and target then holds the typeface rather than a
        // task object.
        this.kind = 6;
        this.target = typeface;
    }

    /** Loads the emoji font and its metadata, then reports the result to the loader's callback. */
    private void loadMetadata() {
        // For kind 10 the target must be the loader; its lock guards every read of its callback in
        // this method.
        StreamUtils loader = (StreamUtils) target;
        synchronized (loader.lock) {
            // With no callback registered there is nobody to report to, so nothing is fetched or
            // built.
            if (loader.callback == null) {
                return;
            }
        }
        // Holds whatever the try block throws so the error path after it can pass it to onError.
        Throwable failure;
        try {
            // Only a resultCode of 0 continues; any other value becomes a RuntimeException that is
            // reported through onError, e.g. code 3 gives "fetchFonts result is not OK. (3)".
            FontInfo font = loader.fetch();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                // Only waits on the lock; nothing else is done for this result.
                synchronized (loader.lock) {}
            }
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            VectorizedAnimationState metadata;
            try {
                int traceId = TraceIds.traceId;
                // Outer trace section; it is ended at the bottom on success or by the catch below
                // on any failure, so begin and end stay paired on every path.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontInfo[] fonts = new FontInfo[]{font};
                TypefaceCompatBaseImpl provider = TypefaceCompat.provider;
                // Nested section for typeface creation, always ended by the finally block even if
                // createFromFontInfo throws.
                AppHelpersKt.beginTraceSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = provider.createFromFontInfo(context, fonts);
                } finally {
                    Trace.endSection();
                }
                // The font file is mapped by its uri; a null buffer or a null typeface both end in
                // "Unable to open file." and the error callback.
                MappedByteBuffer buffer = FileStore.mapFile(loader.context, font.uri);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    // Innermost section; on failure it is ended here, then the rethrow reaches the
                    // outer catch, which ends the outer section before the error reaches the final
                    // catch.
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new VectorizedAnimationState(typeface, FileStore.parseMetadata(buffer));
                } catch (Throwable createFailure) {
                    int failedTraceId = TraceIds.traceId;
                    Trace.endSection();
                    throw createFailure;
                }
                Trace.endSection();
            } catch (Throwable buildFailure) {
                int failedTraceId = TraceIds.traceId;
                Trace.endSection();
                throw buildFailure;
            }
            Trace.endSection();
            // The callback is read again under the lock because it may have been cleared while the
            // font was being built; an absent callback means the result is dropped.
            synchronized (loader.lock) {
                LoadCallback callback = loader.callback;
                if (callback != null) {
                    // If onSuccess itself throws, the throwable is caught below and reported
                    // through onError on the same loader.
                    callback.onSuccess(metadata);
                }
            }
            // finish runs after the success callback; the return keeps the error path from running
            // as well.
            loader.finish();
            return;
        } catch (Throwable e) {
            failure = e;
        }
        // Error path: every failure from fetch, typeface creation, file mapping or metadata
        // parsing ends here with the same lock-guarded callback lookup.
        synchronized (loader.lock) {
            LoadCallback callback = loader.callback;
            if (callback != null) {
                callback.onError(failure);
            }
        }
        loader.finish();
    }

    @Override
    public final void run() {
        // Every branch runs inside this try so any throwable, checked or not, leaves through
        // sneakyThrow.
        try {
            switch (kind) {
                case 0:
                    ScheduledTask.runTask((ScheduledTask) target);
                    return;
                case 1:
                    {
                        // Kind 1 applies the queued soft-keyboard requests of a text field in one
                        // pass.
                        TextInputServiceAndroid service = (TextInputServiceAndroid) target;
                        Boolean startInput = null;
                        // Cleared at the start, so it is reset even when the queue is discarded
                        // below.
                        service.frameCallback = null;
                        View view = service.view;
                        boolean focused = view.isFocused();
                        MutableVector pendingRequests = service.pendingRequests;
                        // When this view lacks focus and another text editor in the same root has
                        // it, the queued requests are dropped and the input method is not touched.
                        if (!focused) {
                            View focusedView = view.getRootView().findFocus();
                            if (focusedView != null && focusedView.onCheckIsTextEditor()) {
                                pendingRequests.clear();
                                return;
                            }
                        }
                        Object[] content = pendingRequests.content;
                        int size = pendingRequests.size;
                        Boolean showKeyboard = null;
                        // Requests are applied in queue order: ordinal 0 sets startInput TRUE and
                        // ordinal 1 FALSE, both also setting showKeyboard to that value; ordinals
                        // 2 and 3 set showKeyboard to whether the request is ShowKeyboard, but are
                        // ignored once startInput is FALSE. Example: ordinal 1 then ordinal 2
                        // leaves startInput FALSE and showKeyboard FALSE, and the second request
                        // is skipped.
                        for (int i = 0; i < size; i++) {
                            SoftwareKeyboardRequest request = (SoftwareKeyboardRequest) content[i];
                            int ordinal = request.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2 && ordinal != 3 || Intrinsics.areEqual(startInput, Boolean.FALSE)) {
                                        continue;
                                    }
                                    showKeyboard = request == SoftwareKeyboardRequest.ShowKeyboard;
                                    continue;
                                }
                                startInput = Boolean.FALSE;
                            } else {
                                startInput = Boolean.TRUE;
                            }
                            showKeyboard = startInput;
                        }
                        // The queue is cleared after reading so each request is applied once.
                        pendingRequests.clear();
                        boolean restart = Intrinsics.areEqual(startInput, Boolean.TRUE);
                        InputMethodManagerImpl controller = service.imeController;
                        // A start request restarts input before the keyboard is shown; a stop
                        // request hides first and restarts afterwards, below.
                        if (restart) {
                            ((InputMethodManager) ((Lazy) controller.inputMethodManager).getValue())
                                    .restartInput((View) controller.view);
                        }
                        // A null value means no request touched keyboard visibility, so neither
                        // show nor hide is called.
                        if (showKeyboard != null) {
                            if (showKeyboard) {
                                ((SoftwareKeyboardControllerCompat) ((SoftwareKeyboardControllerCompat) controller.keyboardController).impl).show();
                            } else {
                                ((SoftwareKeyboardControllerCompat) ((SoftwareKeyboardControllerCompat) controller.keyboardController).impl).hide();
                            }
                        }
                        if (Intrinsics.areEqual(startInput, Boolean.FALSE)) {
                            ((InputMethodManager) ((Lazy) controller.inputMethodManager).getValue())
                                    .restartInput((View) controller.view);
                        }
                        return;
                    }
                // Kinds 2 and 3 both run the task runner's pending work.
                case 2:
                    {
                        ((TaskRunner) target).runPending();
                        return;
                    }
                case 3:
                    {
                        ((TaskRunner) target).runPending();
                        return;
                    }
                case 4:
                    {
                        ((ChannelTask) target).execute();
                        return;
                    }
                case 5:
                    {
                        AndroidContentCaptureManager manager = (AndroidContentCaptureManager) target;
                        // While disabled nothing is diffed and the stored snapshots and pending
                        // flag stay as they were.
                        if (manager.isEnabled()) {
                            AndroidComposeView view = manager.view;
                            // Layout is forced first so currentNodes() reflects the laid-out tree.
                            view.measureAndLayout(true);
                            // The maps below are open-addressing tables; each metadata word covers
                            // eight slots, and a slot byte below 0x80 marks an occupied entry.
                            MutableIntObjectMap previousNodes = manager.previousNodes;
                            int[] previousKeys = previousNodes.keys;
                            long[] previousMetadata = previousNodes.metadata;
                            // Groups 0 through metadata.length - 2 are scanned; an array shorter
                            // than two words means there is nothing to scan.
                            int lastPreviousGroup = previousMetadata.length - 2;
                            if (lastPreviousGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long slots = previousMetadata[group];
                                    // A group is only examined when this mask test does not match
                                    // the constant; otherwise its eight slots are passed over
                                    // together.
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                        // The slot count is 8 for every group before the last and
                                        // 7 for the last one; e.g. with lastPreviousGroup 2,
                                        // groups 0 and 1 scan 8 slots, group 2 scans 7 and the
                                        // loop then breaks.
                                        int slotCount = 8 - (~(group - lastPreviousGroup) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // The low byte of slots describes the current slot;
                                            // the shift at the end of each step moves the next
                                            // slot into place.
                                            if ((slots & 0xffL) < 128L) {
                                                // Keys are indexed as group * 8 + slot, e.g. group 2
                                                // slot 3 reads previousKeys[19].
                                                int id = previousKeys[(group << 3) + slot];
                                                // An id in the previous snapshot but absent from the
                                                // current nodes yields one VIEW_DISAPPEAR event
                                                // stamped with the manager's timestamp, plus a Unit
                                                // signal on the event channel.
                                                if (!manager.currentNodes().contains(id)) {
                                                    manager.pendingEvents.add(new ContentCaptureEvent(id, manager.timestamp,
                                                            ContentCaptureEventType.VIEW_DISAPPEAR, null));
                                                    manager.eventChannel.trySend(Unit.INSTANCE);
                                                }
                                            }
                                            slots >>= 8;
                                        }
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastPreviousGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                            // Structure changes are sent after the disappear events and before the
                            // text diff, comparing the live root with the stored previous root.
                            manager.sendStructureChanges(view.getSemanticsOwner().rootNode(), manager.previousRoot);
                            IntObjectMap currentNodes = manager.currentNodes();
                            int[] currentKeys = currentNodes.keys;
                            long[] currentMetadata = currentNodes.metadata;
                            int lastCurrentGroup = currentMetadata.length - 2;
                            if (lastCurrentGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long slots = currentMetadata[group];
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                        int slotCount = 8 - (~(group - lastCurrentGroup) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            if ((slots & 0xffL) < 128L) {
                                                int id = currentKeys[(group << 3) + slot];
                                                // The previous snapshot is null for a node that was
                                                // not present in the last pass.
                                                SemanticsNodeCopy previous = (SemanticsNodeCopy) previousNodes.get(id);
                                                SemanticsNodeWithAdjustedBounds entry = (SemanticsNodeWithAdjustedBounds) currentNodes.get(id);
                                                AccessibilityNode node;
                                                if (entry != null) {
                                                    node = entry.node;
                                                } else {
                                                    node = null;
                                                }
                                                // Every key in the current map must have an entry
                                                // with a node; a missing one raises an illegal-state
                                                // error instead of skipping the id.
                                                if (node == null) {
                                                    throw InlineClassHelperKt.throwIllegalStateException("no value for specified key");
                                                }
                                                AccessibilityInfo info = node.info;
                                                int nodeId = node.id;
                                                ScatterMap properties = info.properties;
                                                // A new node reports its text whenever it has a TEXT
                                                // property: the first StyledText of the list is
                                                // sent, and a missing or empty list gives
                                                // String.valueOf(null), the string "null".
                                                if (previous == null) {
                                                    Object[] propertyKeys = properties.keys;
                                                    long[] propertyMetadata = properties.metadata;
                                                    int lastPropertyGroup = propertyMetadata.length - 2;
                                                    if (lastPropertyGroup >= 0) {
                                                        int propertyGroup = 0;
                                                        while (true) {
                                                            long propertySlots = propertyMetadata[propertyGroup];
                                                            if ((~propertySlots << 7 & propertySlots & 0x8080808080808080L)
                                                                    != -9187201950435737472L) {
                                                                int propertySlotCount = 8 - (~(propertyGroup - lastPropertyGroup) >>> 31);
                                                                for (int propertySlot = 0; propertySlot < propertySlotCount; propertySlot++) {
                                                                    if ((propertySlots & 0xffL) < 128L) {
                                                                        AccessibilityKey key = (AccessibilityKey) propertyKeys[(propertyGroup << 3) + propertySlot];
                                                                        AccessibilityKey textKey = AccessibilityKeys.TEXT;
                                                                        // Every property key is scanned, but only TEXT
                                                                        // triggers an update, so each node sends at most
                                                                        // one.
                                                                        if (Intrinsics.areEqual(key, textKey)) {
                                                                            List list = (List) properties.get(textKey);
                                                                            manager.sendTextUpdate(String.valueOf(list != null
                                                                                    ? (StyledText) CollectionsKt.firstOrNull(list) : null), nodeId);
                                                                        }
                                                                    }
                                                                    propertySlots >>= 8;
                                                                }
                                                                if (propertySlotCount != 8) {
                                                                    break;
                                                                }
                                                            }
                                                            if (propertyGroup == lastPropertyGroup) {
                                                                break;
                                                            }
                                                            propertyGroup++;
                                                        }
                                                    }
                                                } else {
                                                    Object[] propertyKeys = properties.keys;
                                                    long[] propertyMetadata = properties.metadata;
                                                    int lastPropertyGroup = propertyMetadata.length - 2;
                                                    if (lastPropertyGroup >= 0) {
                                                        int propertyGroup = 0;
                                                        while (true) {
                                                            long propertySlots = propertyMetadata[propertyGroup];
                                                            if ((~propertySlots << 7 & propertySlots & 0x8080808080808080L)
                                                                    != -9187201950435737472L) {
                                                                int propertySlotCount = 8 - (~(propertyGroup - lastPropertyGroup) >>> 31);
                                                                for (int propertySlot = 0; propertySlot < propertySlotCount; propertySlot++) {
                                                                    if ((propertySlots & 0xffL) < 128L) {
                                                                        AccessibilityKey key = (AccessibilityKey) propertyKeys[(propertyGroup << 3) + propertySlot];
                                                                        AccessibilityKey textKey = AccessibilityKeys.TEXT;
                                                                        if (Intrinsics.areEqual(key, textKey)) {
                                                                            List previousList = (List) previous.info.properties.get(textKey);
                                                                            StyledText previousText = previousList != null
                                                                                    ? (StyledText) CollectionsKt.firstOrNull(previousList) : null;
                                                                            List currentList = (List) properties.get(textKey);
                                                                            StyledText currentText;
                                                                            if (currentList != null) {
                                                                                currentText = (StyledText) CollectionsKt.firstOrNull(currentList);
                                                                            } else {
                                                                                currentText = null;
                                                                            }
                                                                            if (!Intrinsics.areEqual(previousText, currentText)) {
                                                                                manager.sendTextUpdate(String.valueOf(currentText), nodeId);
                                                                            }
                                                                        }
                                                                    }
                                                                    propertySlots >>= 8;
                                                                }
                                                                if (propertySlotCount != 8) {
                                                                    break;
                                                                }
                                                            }
                                                            if (propertyGroup == lastPropertyGroup) {
                                                                break;
                                                            }
                                                            propertyGroup++;
                                                        }
                                                    }
                                                }
                                            }
                                            slots >>= 8;
                                        }
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastCurrentGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                            // The previous map is rebuilt from the current nodes so the next pass
                            // diffs against this one.
                            previousNodes.clear();
                            IntObjectMap latestNodes = manager.currentNodes();
                            int[] latestKeys = latestNodes.keys;
                            Object[] latestValues = latestNodes.values;
                            long[] latestMetadata = latestNodes.metadata;
                            int lastLatestGroup = latestMetadata.length - 2;
                            if (lastLatestGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long slots = latestMetadata[group];
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                        int slotCount = 8 - (~(group - lastLatestGroup) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            if ((slots & 0xffL) < 128L) {
                                                int index = (group << 3) + slot;
                                                int id = latestKeys[index];
                                                SemanticsNodeWithAdjustedBounds entry = (SemanticsNodeWithAdjustedBounds) latestValues[index];
                                                // Each snapshot pairs the entry's node with the
                                                // current node map at this moment.
                                                previousNodes.set(id, new SemanticsNodeCopy(entry.node, manager.currentNodes()));
                                            }
                                            slots >>= 8;
                                        }
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastLatestGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                            // The root snapshot is replaced the same way, and the pending flag is
                            // cleared only after every event of this pass has been produced.
                            manager.previousRoot = new SemanticsNodeCopy(view.getSemanticsOwner().rootNode(), manager.currentNodes());
                            manager.semanticsChangePending = false;
                        }
                        return;
                    }
                case 6:
                    // Not runnable: always throws a NullPointerException.
                    throw null;
                case 7:
                    {
                        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                        // ON_PAUSE is sent only when no activity is resumed; ON_STOP only when
                        // none is started and a pause was already sent, so this branch never sends
                        // stop before pause.
                        int resumedCounter = owner.resumedCounter;
                        LifecycleRegistry registry = owner.registry;
                        if (resumedCounter == 0) {
                            owner.pauseSent = true;
                            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                        }
                        if (owner.startedCounter == 0 && owner.pauseSent) {
                            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                            owner.stopSent = true;
                        }
                        return;
                    }
                case 8:
                    {
                        PendingAction pendingAction = (PendingAction) target;
                        Runnable runnable = pendingAction.runnable;
                        if (runnable != null) {
                            // The runnable is cleared only after it returns, so a second run does
                            // nothing, while a runnable that throws stays set.
                            runnable.run();
                            pendingAction.runnable = null;
                        }
                        return;
                    }
                case 9:
                    {
                        FragmentActivity fragmentManagerHost = (FragmentActivity) target;
                        try {
                            FragmentActivity.executePending(fragmentManagerHost);
                        } catch (IllegalStateException ex) {
                            // Only these two exact messages are swallowed, the saved-state error
                            // and the null host handler; the branch then returns normally, and any
                            // other exception is rethrown.
                            if (!Intrinsics.areEqual(ex.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                                throw ex;
                            }
                        } catch (NullPointerException ex) {
                            if (!Intrinsics.areEqual(ex.getMessage(),
                                    "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                                throw ex;
                            }
                        }
                        return;
                    }
                case 10:
                    loadMetadata();
                    return;
                case 11:
                    {
                        AndroidComposeView hostView = (AndroidComposeView) target;
                        // The flag is cleared before the checks below, so it is reset even when
                        // they throw.
                        hostView.hoverExitReceived = false;
                        MotionEvent event = hostView.previousMotionEvent;
                        Intrinsics.checkNotNull(event);
                        // The held event must be non-null and have masked action 10,
                        // ACTION_HOVER_EXIT; anything else means it was replaced and the branch
                        // fails.
                        if (event.getActionMasked() != 10) {
                            throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.");
                        }
                        hostView.sendMotionEvent(event);
                        return;
                    }
                case 12:
                    {
                        AndroidComposeViewAccessibilityDelegateCompat coordinator = (AndroidComposeViewAccessibilityDelegateCompat) target;
                        // Each step has its own trace section, ended in a finally so an exception
                        // never leaves one open.
                        Trace.beginSection("measureAndLayout");
                        try {
                            coordinator.view.measureAndLayout(true);
                        } finally {
                            Trace.endSection();
                        }
                        Trace.beginSection("checkForSemanticsChanges");
                        try {
                            coordinator.checkForSemanticsChanges();
                        } finally {
                            Trace.endSection();
                        }
                        // Reset only when both steps finished; if either throws, the flag stays
                        // true.
                        coordinator.checkingForSemanticsChanges = false;
                        return;
                    }
                case 13:
                    {
                        long currentTimeMillis = System.currentTimeMillis();
                        TabManager tabManager = (TabManager) target;
                        long deadline = tabManager.deadline;
                        // A deadline more than 5 ms ahead is rescheduled; otherwise it is cleared
                        // and a tick is sent, e.g. deadline 1003 at time 1000 is within 5 ms, so
                        // the tick carries now 1003, and deadline 0 sends the current time.
                        if (deadline > 5 + currentTimeMillis) {
                            tabManager.scheduleTimeout();
                        } else {
                            long max = Math.max(currentTimeMillis, deadline);
                            tabManager.deadline = 0L;
                            EngineView view = tabManager.view;
                            JSONObject message = new JSONObject().put("t", "tick").put("now", max);
                            view.sendJson(message);
                        }
                        return;
                    }
                case 14:
                    {
                        BrowserCallbacks callbacks = (BrowserCallbacks) target;
                        // The ready flag is set before the callback runs, so the callback already
                        // sees it.
                        ZoneManager.ready = true;
                        callbacks.invoke(Boolean.TRUE);
                        return;
                    }
                case 15:
                    {
                        ZoneManager instance = ZoneManager.instance;
                        // Listeners are notified only when refresh reports a change, but the
                        // callback always receives the result.
                        boolean refreshed = ZoneManager.requireZones().refresh();
                        if (refreshed) {
                            ZoneManager.notifyListeners();
                        }
                        Boolean result = refreshed;
                        ((Function1) target).invoke(result);
                        return;
                    }
                case 16:
                    {
                        ProxyServer proxyServer = (ProxyServer) target;
                        // Without the proxy-override feature the branch throws and no override is
                        // installed.
                        if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                            throw new UnsupportedOperationException("Proxy override not supported");
                        }
                        ProxyController proxyController = ProxyController.getInstance();
                        ZoneManager instance = ZoneManager.instance;
                        // The override rules are built from the port the proxy's server socket is
                        // listening on, so the server must already be bound.
                        proxyController.setProxyOverride(ZoneManager.createLocalRules(proxyServer.getServerSocket().getLocalPort()),
                                new DirectExecutor(2), new ZoneRefreshTask(0));
                        Object properties = ZoneRegistry.defaultZones;
                        // The log lists the registry's endings joined by single spaces.
                        Log.i("PatBrowser",
                                "the network's endings changed: " + CollectionsKt.joinToString(ZoneRegistry.activeZones, " ", "", "", -1, "...", null)
                                + "; routed again");
                        return;
                    }
                default:
                    {
                        // This loop only ends by a throwable, such as an interruption of the
                        // sleep, which sneakyThrow passes on; each round runs every 10 seconds.
                        SessionPool sessionPool = (SessionPool) target;
                        while (true) {
                            Thread.sleep(10000L);
                            // The main session (FALSE) is checked before the spare one (TRUE) each
                            // round.
                            for (Boolean spare : (List<Boolean>) ArraysKt.asList(new Boolean[]{Boolean.FALSE, Boolean.TRUE})) {
                                boolean booleanValue = spare;
                                Session session;
                                if (booleanValue) {
                                    session = sessionPool.spareSession;
                                } else {
                                    session = sessionPool.session;
                                }
                                // A missing or closed session is skipped without any timing
                                // checks.
                                if (session == null || session.closed) {
                                    continue;
                                }
                                long nanoTime = System.nanoTime();
                                boolean empty;
                                // Whether the session has streams is read under the streams lock,
                                // as other users of that list do.
                                synchronized (session.streams) {
                                    empty = session.streams.isEmpty();
                                }
                                // Idle sessions without streams are dropped after 30 s (spare) or 120 s.
                                if (empty && nanoTime - session.lastActivityNanos > (booleanValue ? 30L : 120L) * 1000000000L) {
                                    // The session is detached only if the pool still holds this
                                    // same instance, under the matching lock, so a replacement
                                    // installed meanwhile is kept; close happens after the lock is
                                    // released.
                                    if (booleanValue) {
                                        synchronized (sessionPool.spareLock) {
                                            if (sessionPool.spareSession == session) {
                                                sessionPool.spareSession = null;
                                            }
                                        }
                                    } else {
                                        synchronized (sessionPool.sessionLock) {
                                            if (sessionPool.session == session) {
                                                sessionPool.session = null;
                                            }
                                        }
                                    }
                                    session.close();
                                    continue;
                                }
                                // Nothing received for 75 s while still sending: the peer is gone.
                                long sinceReceive = nanoTime - session.lastReceiveNanos;
                                long deadTimeout = 75 * 1000000000L;
                                if (sinceReceive > deadTimeout && nanoTime - session.lastSendNanos < deadTimeout) {
                                    session.close();
                                    continue;
                                }
                                long sinceSend = nanoTime - session.lastSendNanos;
                                long pingInterval = 30 * 1000000000L;
                                // A ping is skipped only when both a send and a receive happened
                                // within 30 s; e.g. last send 40 s ago and last receive 10 s ago
                                // sends one.
                                if (sinceSend <= pingInterval && nanoTime - session.lastReceiveNanos <= pingInterval) {
                                    continue;
                                }
                                try {
                                    byte[] prefix = PtlsProxyHandler.protocolName;
                                    byte[] payload = new byte[8];
                                    // The ping payload is 8 fresh random bytes framed with type 6.
                                    new SecureRandom().nextBytes(payload);
                                    session.sendFrame(PtlsProxyHandler.buildFrame(payload, 6, 0));
                                } catch (Throwable e) {
                                    AppHelpersKt.wrapFailure(e);
                                }
                            }
                        }
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so its declared return value is never produced; the throw
            // here only lets the compiler see that run() ends.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is, even a
        // checked one that run() does not declare.
        throw (T) thrown;
    }
}
