/*
 * Exposes an engine-drawn view to Android accessibility services as a tree of virtual nodes built
 * from a JSON semantics snapshot. updateSemantics reads the snapshot, layout generation and scroll
 * position from Core for the current engine handle, then indexes the nodes by id into nodesById
 * and rootIds. createAccessibilityNodeInfo rebuilds that index when the host node is requested and
 * the handle or layout generation has changed, then maps each node's role, label, value and flags
 * onto an AccessibilityNodeInfo. Node bounds are shifted by any scroll made since the snapshot,
 * and performAction turns clicks, focus changes, scrolls and text setting into pointer, key and
 * scroll input on the engine view.
 */
package app.ime.view;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function0;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.scroll.WebViewCompatAdapter;

import com.norrotia.fennec.slice.Core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONArray;
import org.json.JSONObject;


public final class SemanticsNodeProvider extends AccessibilityNodeProvider {
    public boolean dirty;
    public final EngineView view;
    public final Function0 handleProvider;
    public final WebViewCompatAdapter controller;
    /**
     * After updateSemantics this holds a Map from Integer id to that node's JSONObject, which both
     * node building and performAction read.
     */
    public Object nodesById;
    /**
     * After updateSemantics this holds a List of Integer ids for nodes without a "parent" key, in
     * snapshot order; they become the host node's children.
     */
    public Object rootIds;
    /**
     * Id of the virtual node holding accessibility focus, or -1 for none; it is reset when a
     * reparse drops that node.
     */
    public int accessibilityFocusId;
    /**
     * Handle and layout generation seen by the last updateSemantics; the host-node request
     * compares them with the current values to decide whether to reparse.
     */
    public long lastHandle;

    /**
     * Starts at -2, which differs from the -1 recorded when there is no engine handle.
     */
    public long lastLayoutGen;

    public int lastId;
    public final AccessibilityManager accessibilityManager;
    public int baseScrollPx;
    public int scrollPx;
    public final AccessibilityTask refreshTask;
    public int updateCount;

    /**
     * Raw semantics string from the last reparse; it starts empty, so the first snapshot, even
     * "[]", is parsed.
     */
    public String lastSemantics;

    public SemanticsNodeProvider(EngineView engineView, Function0 handleProvider, WebViewCompatAdapter controller) {
        this.view = engineView;
        this.handleProvider = handleProvider;
        this.controller = controller;
        this.nodesById = MapsKt.emptyMap();
        this.rootIds = CollectionsKt.emptyList();
        this.accessibilityFocusId = -1;
        this.lastId = -1;
        this.lastSemantics = "";
        // getSystemService can return null, which isAccessibilityEnabled checks for.
        this.accessibilityManager = (AccessibilityManager) engineView.getContext().getSystemService(AccessibilityManager.class);
        this.lastLayoutGen = -2L;
        this.refreshTask = new AccessibilityTask(this, 1);
    }

    /**
     * Bounds are [x, y, width, height] in view pixels, with y moved up by scrollOffset. For
     * example [10, 200, 50, 30] with offset 40 gives Rect(10, 160, 60, 190); a node without bounds
     * gets an empty Rect.
     */
    public static Rect parseBounds(JSONObject node, int scrollOffset) {
        JSONArray bounds = node.optJSONArray("bounds");
        if (bounds == null) {
            return new Rect();
        }
        int left = (int) bounds.optDouble(0);
        int top = ((int) bounds.optDouble(1)) - scrollOffset;
        return new Rect(left, top, ((int) bounds.optDouble(2)) + left, ((int) bounds.optDouble(3)) + top);
    }

    public final boolean isAccessibilityEnabled() {
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }

    /**
     * Returns true only when a new semantics string was parsed and the index replaced, false when
     * the string matched the previous one; a zero handle is treated as an empty tree with scroll
     * 0.
     */
    public final boolean updateSemantics() {
        try {
            Object parsed;
            long handle = ((Number) this.handleProvider.invoke()).longValue();
            long layoutGen = handle != 0 ? Core.INSTANCE.engineLayoutGen(handle) : -1L;
            int engineScrollPx = handle != 0 ? Core.INSTANCE.engineScrollPx(handle) : 0;
            String semantics = handle != 0 ? Core.INSTANCE.engineSemantics(handle) : "[]";
            this.updateCount++;
            // Handle and layout generation are recorded before the early return, so the next
            // host-node request sees them as current even when nothing was reparsed.
            this.lastHandle = handle;
            this.lastLayoutGen = layoutGen;
            if (Intrinsics.areEqual(semantics, this.lastSemantics)) {
                return false;
            }
            this.lastSemantics = semantics;
            // Both scroll fields take the engine scroll at snapshot time; scrollOffset later
            // measures movement relative to baseScrollPx.
            this.baseScrollPx = engineScrollPx;
            this.scrollPx = engineScrollPx;
            try {
                parsed = new JSONArray(semantics);
            } catch (Throwable th) {
                // Parse failures are caught here instead of reaching the outer catch; the next
                // line picks between the parsed array and a new empty one.
                parsed = ResultKt.createFailure(th);
            }
            JSONArray nodes = (JSONArray) (parsed instanceof Result.Failure ? new JSONArray() : parsed);
            HashMap map = new HashMap(nodes.length());
            ArrayList roots = new ArrayList();
            int length = nodes.length();
            // Every node must carry an int "id", or getInt throws and the outer catch rethrows it.
            // With a duplicate id the later node replaces the earlier one in the map, while
            // rootIds can list that id twice.
            for (int i = 0; i < length; i++) {
                JSONObject node = nodes.getJSONObject(i);
                map.put(Integer.valueOf(node.getInt("id")), node);
                if (!node.has("parent")) {
                    roots.add(Integer.valueOf(node.getInt("id")));
                }
            }
            this.nodesById = map;
            this.rootIds = roots;
            int focusId = this.accessibilityFocusId;
            // Keeps the focus id only if its node survived the reparse, so actions and node
            // building never point at a vanished node.
            if (focusId == -1 || map.containsKey(Integer.valueOf(focusId))) {
                return true;
            }
            this.accessibilityFocusId = -1;
            return true;
        } catch (Throwable thrown) {
            // Rethrows JSON and engine failures unchanged, although the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        try {
            View view = this.view;
            // Id -1 is the host view itself. Only this request triggers a refresh, so child nodes
            // are always built from the index made for the most recent host request.
            if (virtualViewId == -1) {
                long handle = ((Number) this.handleProvider.invoke()).longValue();
                if (handle == 0 || handle != this.lastHandle || Core.INSTANCE.engineLayoutGen(handle) != this.lastLayoutGen) {
                    updateSemantics();
                }
                AccessibilityNodeInfo rootInfo = AccessibilityNodeInfo.obtain(view);
                view.onInitializeAccessibilityNodeInfo(rootInfo);
                Iterator it = ((List) this.rootIds).iterator();
                while (it.hasNext()) {
                    rootInfo.addChild(view, ((Number) it.next()).intValue());
                }
                // Scroll forward and backward are offered on the host, and performAction turns
                // them into engine scrolls of 80 percent of the view height.
                rootInfo.setScrollable(true);
                rootInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
                rootInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
                return rootInfo;
            }
            JSONObject node = (JSONObject) ((Map) this.nodesById).get(Integer.valueOf(virtualViewId));
            if (node == null) {
                // Ids that are absent from the current index, for example children listed by a
                // node but never defined, give no node.
                return null;
            }
            AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(view, virtualViewId);
            info.setPackageName(view.getContext().getPackageName());
            // A node without "parent" is attached to the host view through id -1.
            info.setParent(view, node.has("parent") ? node.getInt("parent") : -1);
            Rect bounds = parseBounds(node, scrollOffset());
            info.setBoundsInParent(bounds);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Rect screenBounds = new Rect(bounds);
            // Screen bounds are the in-view bounds moved by the view's on-screen position; a view
            // at (0, 300) turns top 160 into 460.
            screenBounds.offset(location[0], location[1]);
            info.setBoundsInScreen(screenBounds);
            // A node is visible only if its scrolled bounds overlap the view's own area from (0,
            // 0) to (width, height).
            info.setVisibleToUser(Rect.intersects(bounds, new Rect(0, 0, view.getWidth(), view.getHeight())));
            String role = node.optString("role");
            String label = node.optString("label");
            String value = node.isNull("value") ? null : node.optString("value");
            boolean password = node.optBoolean("password");
            String className = "android.widget.TextView";
            // optString gives "" for a missing role, which falls to the default TextView, as does
            // any unlisted role.
            if (role != null) {
                switch (role) {
                    case "button":
                        className = "android.widget.Button";
                        break;
                    case "textfield":
                        className = "android.widget.EditText";
                        break;
                    case "combobox":
                        className = "android.widget.Spinner";
                        break;
                    case "list":
                        className = "android.widget.ListView";
                        break;
                    case "image":
                        className = "android.widget.ImageView";
                        break;
                    case "checkbox":
                        className = "android.widget.CheckBox";
                        break;
                    case "separator":
                        className = "android.view.View";
                        break;
                    default:
                        className = "android.widget.TextView";
                        break;
                }
            }
            info.setClassName(className);
            labelSet:
            {
                // Roles "view", "form" and "textfield" leave the block early, so their label is
                // never used as the node text.
                if (role != null) {
                    switch (role) {
                        case "view":
                            if (Build.VERSION.SDK_INT >= 28) {
                                info.setPaneTitle(label);
                            }
                            break labelSet;
                        case "form":
                            break labelSet;
                        case "textfield":
                            info.setEditable(!node.optBoolean("disabled"));
                            info.setPassword(password);
                            info.setMultiLine(node.optBoolean("multiline"));
                            info.setHintText(label);
                            // A password field gets its label as hint text and no text, so its
                            // value is not exposed.
                            info.setText(password ? null : value);
                            if (Build.VERSION.SDK_INT >= 28) {
                                // The hint counts as showing when the value is null or empty.
                                info.setShowingHintText(value == null || value.length() == 0);
                            }
                            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
                            break labelSet;
                        default:
                            break;
                    }
                }
                JSONArray children = node.optJSONArray("children");
                Collection childLabels = null;
                // Collects the labels of children found in the index; a child without a label
                // contributes an empty string, and an id missing from the index is skipped.
                if (children != null) {
                    IntRange indices = RangesKt.until(0, children.length());
                    ArrayList labels = new ArrayList();
                    IntIterator it2 = (IntIterator) indices.iterator();
                    while (it2.hasNext()) {
                        int index = it2.nextInt();
                        JSONObject child = (JSONObject) ((Map) this.nodesById).get(Integer.valueOf(children.getInt(index)));
                        String childLabel = child != null ? child.optString("label") : null;
                        if (childLabel != null) {
                            labels.add(childLabel);
                        }
                    }
                    childLabels = labels;
                }
                if (childLabels == null) {
                    childLabels = CollectionsKt.emptyList();
                }
                LabelNormalizer normalizer = new LabelNormalizer(14);
                // A label that only repeats a child's label, or all child labels joined, is not set again
                if (label.length() > 0) {
                    for (Object childLabel : childLabels) {
                        if (Intrinsics.areEqual(normalizer.invoke((String) childLabel), normalizer.invoke(label))) {
                            break labelSet;
                        }
                    }
                    if (Intrinsics.areEqual(normalizer.invoke(label), normalizer.invoke(CollectionsKt.joinToString(childLabels, "", "", "", -1, "...", null)))) {
                        break labelSet;
                    }
                }
                // Combobox and option nodes combine label and value with ": " as the separator; an
                // empty label is turned into null first.
                if (Intrinsics.areEqual(role, "combobox") || Intrinsics.areEqual(role, "option")) {
                    if (label.length() == 0) {
                        label = null;
                    }
                    label = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{label, value}), ": ", "", "", -1, "...", null);
                }
                info.setText(label);
            }
            if (Intrinsics.areEqual(role, "heading") && Build.VERSION.SDK_INT >= 28) {
                info.setHeading(true);
            }
            String error = node.optString("error");
            // An empty error string counts as no error, so only a non-empty one marks the node
            // content invalid.
            if (error.length() <= 0) {
                error = null;
            }
            if (error != null) {
                info.setContentInvalid(true);
                info.setError(error);
            }
            // A node becomes checkable whenever it has a "checked" key, even one holding false.
            if (node.has("checked")) {
                info.setCheckable(true);
                info.setChecked(node.optBoolean("checked"));
            }
            info.setEnabled(!node.optBoolean("disabled"));
            info.setFocusable(node.optBoolean("focusable"));
            info.setFocused(node.optBoolean("focused"));
            // Only these roles can be clicked, and only while enabled; a disabled button gets no
            // click action.
            info.setClickable(SetsKt.setOf(new String[]{"button", "link", "textfield", "checkbox", "combobox", "option"}).contains(role) && info.isEnabled());
            if (info.isClickable()) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            }
            info.setAccessibilityFocused(this.accessibilityFocusId == virtualViewId);
            // The focused node offers only clearing focus and every other node offers only taking
            // it, which performAction handles as actions 128 and 64.
            info.addAction(this.accessibilityFocusId == virtualViewId ? AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS : AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS);
            JSONArray childIds = node.optJSONArray("children");
            if (childIds != null) {
                int length = childIds.length();
                for (int i = 0; i < length; i++) {
                    // Child ids are added without checking that they exist; ids missing from the
                    // index later build as null.
                    info.addChild(view, childIds.getInt(i));
                }
            }
            return info;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Pixels scrolled since the last snapshot, e.g. base 100 and current 250 gives 150. It is 0
     * with no handle or with a handle other than the snapshot's, since the stored base belongs to
     * that handle.
     */
    public final int scrollOffset() {
        long handle = ((Number) this.handleProvider.invoke()).longValue();
        return (handle == 0 || handle != this.lastHandle) ? 0 : Core.INSTANCE.engineScrollPx(handle) - this.baseScrollPx;
    }

    public final void sendEvent(int virtualViewId, int eventType) {
        View view = this.view;
        ViewParent parent = view.getParent();
        // A detached view has no parent to send through, so the event is dropped.
        if (parent == null) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setSource(view, virtualViewId);
        event.setPackageName(view.getContext().getPackageName());
        parent.requestSendAccessibilityEvent(view, event);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        WebViewCompatAdapter webViewCompatAdapter = this.controller;
        View view = this.view;
        // On the host, actions 4096 and 8192 are scroll forward and backward by 80 percent of the
        // view height (800 px for a 1000 px view); any other action goes to the view's own
        // handling.
        if (virtualViewId == -1) {
            if (action == 4096) {
                webViewCompatAdapter.sendScroll(view.getHeight() * 0.8f);
                return true;
            }
            if (action != 8192) {
                return view.performAccessibilityAction(action, bundle);
            }
            webViewCompatAdapter.sendScroll((-view.getHeight()) * 0.8f);
            return true;
        }
        // Actions on ids absent from the current index report failure.
        JSONObject node = (JSONObject) ((Map) this.nodesById).get(Integer.valueOf(virtualViewId));
        if (node == null) {
            return false;
        }
        Rect bounds = parseBounds(node, scrollOffset());
        // Click (16) sends a pointer down and up at the centre of the node's scrolled bounds and
        // then refreshes the selection.
        if (action == 16) {
            float centerX = bounds.exactCenterX();
            float centerY = bounds.exactCenterY();
            EngineView engineView = (EngineView) webViewCompatAdapter.delegate;
            engineView.sendPointer("down", centerX, centerY);
            engineView.sendPointer("up", centerX, centerY);
            engineView.updateSelection();
            return true;
        }
        // Taking focus (64) records the id, redraws the view and sends
        // TYPE_VIEW_ACCESSIBILITY_FOCUSED.
        if (action == 64) {
            this.accessibilityFocusId = virtualViewId;
            view.invalidate();
            sendEvent(virtualViewId, 32768);
            return true;
        }
        if (action == 128) {
            // Clearing focus (128) resets the id only if this node holds focus, but the cleared
            // event goes out either way.
            if (this.accessibilityFocusId == virtualViewId) {
                this.accessibilityFocusId = -1;
            }
            sendEvent(virtualViewId, 65536);
            return true;
        }
        // Apart from the scroll, click and focus actions, only set text (2097152) is handled;
        // anything else returns false.
        if (action != 2097152) {
            return false;
        }
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        // A missing bundle or argument is treated as setting empty text, which clears the field.
        CharSequence charSequence = bundle != null ? bundle.getCharSequence("ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE") : null;
        String text = charSequence != null ? charSequence.toString() : null;
        if (text == null) {
            text = "";
        }
        EngineView engineView = (EngineView) webViewCompatAdapter.delegate;
        // The tap at the node's centre focuses the field before typing; with no inputType
        // afterwards, nothing is typed but the action still reports success.
        engineView.sendPointer("down", centerX, centerY);
        engineView.sendPointer("up", centerX, centerY);
        engineView.updateSelection();
        if (engineView.inputType == null) {
            return true;
        }
        Pair surroundingText = engineView.getSurroundingText();
        String before = (String) surroundingText.getFirst();
        String after = (String) surroundingText.getSecond();
        // Clear the existing text from the end, at most 2000 characters
        engineView.sendKey("end");
        // Backspaces sent after moving to the end equal the combined length of the two surrounding
        // strings, e.g. 30 plus 10 gives 40, capped at 2000.
        int deleteCount = before.length() + after.length();
        int limit = 2000;
        if (deleteCount <= 2000) {
            limit = deleteCount;
        }
        for (int i = 0; i < limit; i++) {
            engineView.sendKey("backspace");
        }
        engineView.commitText(text);
        engineView.updateSelection();
        return true;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the original throwable propagates as is;
        // the return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
