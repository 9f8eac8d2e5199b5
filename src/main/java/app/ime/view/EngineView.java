/*
 * Hosts a native engine identified by nativeHandle inside an Android View. It draws the frames the
 * engine renders into a bitmap, forwards touch, scroll, key and text input as JSON messages, and
 * routes the effects the engine returns. Every message goes through sendJson, which passes it to
 * Core.engineInput and feeds the returned effect list to applyUpdates. applyUpdates invalidates on
 * redraw, switches input modes and hands every other effect to listener. inputType decides whether
 * the view acts as a text editor for the input method, and composingText is shared with
 * EditorInputConnection. Accessibility is delegated to SemanticsNodeProvider, which onDraw and
 * hover dispatch keep current.
 */
package app.ime.view;

import app.browser.BrowserTask;
import app.collections.ActionFunction;
import app.core.AppHelpersKt;
import app.core.BrowserComposables;
import app.scroll.WebViewCompatAdapter;

import app.util.BrowserFallbackHandler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.OverScroller;

import com.norrotia.browser.BrowserActivity;
import com.norrotia.fennec.slice.Core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EngineView extends View {
    public final ActionFunction listener;
    public final int touchSlop;
    public final float minFlingVelocity;
    public final float maxFlingVelocity;
    public final OverScroller scroller;
    /**
     * Zero means no engine; every engine call is skipped while it is zero.
     */
    public long nativeHandle;
    /**
     * Reused render target matching the view size. It is replaced only when the size changes, and
     * nothing is drawn while it is null.
     */
    public Bitmap frame;
    /**
     * Obtained on the first touch event of a gesture, then recycled and cleared on release or
     * cancel.
     */
    public VelocityTracker velocityTracker;
    /**
     * Starting Y of the gesture, used only for the touch-slop test.
     */
    public float touchDownY;
    /**
     * Y of the previous drag event; each scroll message sends the difference from it.
     */
    public float lastTouchY;
    /**
     * Last OverScroller Y seen, so computeScroll sends only the step since the previous frame.
     */
    public int lastScrollY;
    /**
     * Set once movement passes the slop. From then on moves become scroll messages, and release
     * may fling instead of sending "up".
     */
    public boolean dragging;
    /**
     * Null while no field is focused; "password" also blanks the surrounding text. Changed only
     * through setInputMode.
     */
    public String inputType;
    /**
     * Never null; it is reset to "" whenever the input mode changes.
     */
    public String composingText;
    /**
     * getImm casts its value to InputMethodManager on every access.
     */
    public final Lazy imeLazy;
    public final SemanticsNodeProvider accessibility;

    public EngineView(BrowserActivity activity, ActionFunction listener) {
        super(activity);
        this.listener = listener;
        // Slop and fling limits come from ViewConfiguration, so gestures are scaled to the screen
        // density.
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        this.minFlingVelocity = ViewConfiguration.get(activity).getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = ViewConfiguration.get(activity).getScaledMaximumFlingVelocity();
        this.scroller = new OverScroller(activity);
        this.composingText = "";
        // Focusability lets the view take key events and an input connection.
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.accessibility = new SemanticsNodeProvider(this, new BrowserFallbackHandler(3, this), new WebViewCompatAdapter(10, this));
        this.imeLazy = BrowserComposables.Companion.newLazy(new BrowserTask(activity, 14));
    }
    private InputMethodManager getImm() {
        return (InputMethodManager) this.imeLazy.getValue();
    }

    public final UrlEntry getTiming() {
        return null;
    }

    public final void setTiming(UrlEntry urlEntry) {

    }

    public final long getCurrent() {
        return this.nativeHandle;
    }

    public final boolean getAccessibilityOn() {
        return this.accessibility.isAccessibilityEnabled();
    }

    public final int getAccessibilityReads() {
        return this.accessibility.updateCount;
    }

    // Text before (including the composing text) and after the caret of the focused field.
    public final Pair getSurroundingText() {
        Object obj;
        long j = this.nativeHandle;
        String str = this.inputType;
        // With no engine, no field or a password field, an empty pair is returned, so callers
        // always get non-null strings.
        if (j == 0 || str == null || str.equals("password")) {
            return new Pair("", "");
        }
        try {
            obj = new JSONObject(Core.INSTANCE.engineFocusText(j));
        } catch (Throwable th) {
            obj = AppHelpersKt.wrapFailure(th);
        }
        // A failed parse leaves a failure wrapper; it becomes null and then the same empty pair.
        if (obj instanceof Result.Failure) {
            obj = null;
        }
        JSONObject jSONObject = (JSONObject) obj;
        if (jSONObject == null) {
            return new Pair("", "");
        }
        // Appending the composition makes before end at the caret, which updateSelection relies
        // on to place the composing span.
        return new Pair(jSONObject.optString("before") + this.composingText, jSONObject.optString("after"));
    }

    /**
     * Returns sendJson's result, which is true only when the engine asked for a redraw. A JSON
     * error is rethrown unchecked.
     */
    public final boolean commitText(String text) {
        try {
            JSONObject jSONObjectPut = new JSONObject().put("t", "commit").put("text", text);
            return sendJson(jSONObjectPut);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final boolean sendPreedit(String text) {
        try {
            JSONObject jSONObjectPut = new JSONObject().put("t", "preedit").put("text", text);
            return sendJson(jSONObjectPut);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final boolean sendPointer(String type, float x, float y) {
        try {
            JSONObject jSONObjectPut = new JSONObject().put("t", type).put("x", x).put("y", y);
            return sendJson(jSONObjectPut);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final boolean sendKey(String key) {
        try {
            JSONObject jSONObjectPut = new JSONObject().put("t", "key").put("key", key);
            return sendJson(jSONObjectPut);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Replies aimed at a handle other than the current one, or sent while no engine is attached,
     * are dropped. Stale replies therefore never reach a newly attached engine.
     */
    public final void sendReply(int id, int status, long handle, String body) {
        try {
            long j2 = this.nativeHandle;
            if (handle != j2 || j2 == 0) {
                return;
            }
            JSONObject jSONObjectPut = new JSONObject().put("t", "reply").put("id", id).put("status", status).put("body", body);
            sendJson(jSONObjectPut);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
    /**
     * The old engine is closed before the handle is replaced. The provider's cached handle and
     * layout generation are reset so the next draw compares against new values. Any fling is
     * stopped and the input mode is dropped. The engine is sized to the current view and its first
     * effects are applied. Passing 0 just detaches.
     */
    public final void attachEngine(long handle) {
        long j2 = this.nativeHandle;
        if (j2 != 0) {
            Core.INSTANCE.engineClose(j2);
        }
        this.nativeHandle = handle;
        this.accessibility.lastHandle = 0L;
        this.accessibility.lastLayoutGen = -2L;
        this.scroller.abortAnimation();
        if (this.inputType != null) {
            setInputMode(null);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            resize(getWidth(), getHeight());
        }
        long j3 = this.nativeHandle;
        if (j3 != 0) {
            applyUpdates(Core.INSTANCE.engineEffects(j3));
        }
        invalidate();
    }

    /**
     * Non-positive sizes and a missing engine are ignored. The engine is always resized, but the
     * bitmap is reallocated only when its dimensions differ.
     */
    public final void resize(int i, int i2) {
        long j = this.nativeHandle;
        if (j == 0 || i <= 0 || i2 <= 0) {
            return;
        }
        Core.INSTANCE.engineResize(j, i, i2);
        Bitmap bitmap = this.frame;
        if (bitmap == null || bitmap.getWidth() != i || bitmap.getHeight() != i2) {
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
            // Marks the bitmap opaque.
            bitmapCreateBitmap.setHasAlpha(false);
            this.frame = bitmapCreateBitmap;
        }
        invalidate();
    }

    // Handles the effects reported by the engine; returns whether a redraw was requested.
    public final boolean applyUpdates(String effects) {
        try {
            Object result;
            try {
                result = new JSONArray(effects);
            } catch (Throwable th) {
                result = AppHelpersKt.wrapFailure(th);
            }
            // An unparsable effect string is treated as an empty list, so nothing happens and
            // false is returned.
            JSONArray jSONArray = (JSONArray) (result instanceof Result.Failure ? new JSONArray() : result);
            boolean zAreEqual = false;
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String strOptString = jSONObject.optString("type");
                if ("redraw".equals(strOptString)) {
                    zAreEqual = true;
                    invalidate();
                } else if ("input-method".equals(strOptString)) {
                    // A null "kind" closes text input; any other value becomes the new input type.
                    setInputMode(jSONObject.isNull("kind") ? null : jSONObject.optString("kind"));
                } else {
                    // Every effect other than redraw and input-method is passed to listener
                    // unchanged.
                    this.listener.invoke(jSONObject);
                }
            }
            return zAreEqual;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
    /**
     * False when no engine is attached or when the engine's effects held no redraw. computeScroll
     * stops a fling on false.
     */
    public final boolean sendJson(JSONObject jSONObject) {
        long j = this.nativeHandle;
        if (j == 0 || !applyUpdates(Core.INSTANCE.engineInput(j, jSONObject.toString()))) {
            return false;
        }
        return true;
    }

    /**
     * A non-null mode focuses the view, restarts input so onCreateInputConnection runs again for
     * the new type, and shows the keyboard. Null hides the keyboard.
     */
    public final void setInputMode(String mode) {
        this.inputType = mode;
        this.composingText = "";
        if (mode != null) {
            requestFocus();
            getImm().restartInput(this);
            getImm().showSoftInput(this, 0);
        } else {
            getImm().hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Mapped keys are sent by name. Any other key with a Unicode character is committed as text,
     * but only while a field is focused. False lets onKeyDown fall back to the base handler.
     */
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        String str;
        switch (keyEvent.getKeyCode()) {
            case 19:
                str = "up";
                break;
            case 20:
                str = "down";
                break;
            case 21:
                str = "left";
                break;
            case 22:
                str = "right";
                break;
            case 61:
                str = "tab";
                break;
            case 66:
            case 160:
                str = "enter";
                break;
            case 67:
                str = "backspace";
                break;
            case 111:
                str = "escape";
                break;
            case 112:
                str = "delete";
                break;
            case 122:
                str = "home";
                break;
            case 123:
                str = "end";
                break;
            default:
                str = null;
                break;
        }
        if (str != null) {
            sendKey(str);
            updateSelection();
            return true;
        }
        int unicodeChar = keyEvent.getUnicodeChar();
        // A dead key sets the combining-accent flag, which makes the value negative; such a key
        // is not committed and goes to the base handler.
        if (unicodeChar <= 0 || this.inputType == null) {
            return false;
        }
        // Character.toChars yields two chars for code points beyond the basic plane, so such
        // characters are committed whole.
        char[] chars = Character.toChars(unicodeChar);
        commitText(new String(chars));
        updateSelection();
        return true;
    }
    /**
     * The caret sits at the end of before. When a composition exists, it is reported as the span
     * ending there: before "hello wor" with composition "wor" gives caret 9 and span 6..9. -1
     * reports no composition.
     */
    public final void updateSelection() {
        if (this.inputType == null) {
            return;
        }
        int length = ((String) getSurroundingText().getFirst()).length();
        if (this.composingText.length() == 0) {
            getImm().updateSelection(this, length, length, -1, -1);
        } else {
            getImm().updateSelection(this, length, length, length - this.composingText.length(), length);
        }
    }


    @Override
    public final boolean onCheckIsTextEditor() {
        return this.inputType != null;
    }

    /**
     * While accessibility is on and nodes are known, hover is handled here rather than by the base
     * class. Action 10 skips the node search, so i stays -1. Events go out only when the hovered
     * id changes: 256 for the old node first, then 128 for the new one.
     */
    @Override
    public final boolean dispatchHoverEvent(MotionEvent motionEvent) {
        try {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            int actionMasked = motionEvent.getActionMasked();
            SemanticsNodeProvider semanticsNodeProvider = this.accessibility;
            if (semanticsNodeProvider.isAccessibilityEnabled() && !((Map) semanticsNodeProvider.nodesById).isEmpty()) {
                int iScrollOffset = semanticsNodeProvider.scrollOffset();
                int i = -1;
                if (actionMasked != 10) {
                    // Among the nodes under the pointer, pick the one with the smallest area.
                    Iterable iterable = (Iterable) ((Map) semanticsNodeProvider.nodesById).values();
                    ArrayList arrayList = new ArrayList();
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (SemanticsNodeProvider.parseBounds((JSONObject) next, iScrollOffset).contains((int) x, (int) y)) {
                            arrayList.add(next);
                        }
                    }
                    Iterator it2 = arrayList.iterator();
                    Object next2;
                    if (!it2.hasNext()) {
                        next2 = null;
                    } else {
                        next2 = it2.next();
                        if (it2.hasNext()) {
                            JSONObject jSONObject = (JSONObject) next2;
                            // Area uses bounds shifted by the scroll offset. On equal areas the
                            // first match found is kept.
                            int iHeight = SemanticsNodeProvider.parseBounds(jSONObject, iScrollOffset).height() * SemanticsNodeProvider.parseBounds(jSONObject, iScrollOffset).width();
                            do {
                                Object next4 = it2.next();
                                JSONObject jSONObject2 = (JSONObject) next4;
                                int iHeight2 = SemanticsNodeProvider.parseBounds(jSONObject2, iScrollOffset).height() * SemanticsNodeProvider.parseBounds(jSONObject2, iScrollOffset).width();
                                if (iHeight > iHeight2) {
                                    next2 = next4;
                                    iHeight = iHeight2;
                                }
                            } while (it2.hasNext());
                        }
                    }
                    JSONObject jSONObject3 = (JSONObject) next2;
                    if (jSONObject3 != null) {
                        i = jSONObject3.getInt("id");
                    }
                }
                int i2 = semanticsNodeProvider.lastId;
                if (i != i2) {
                    if (i2 != -1) {
                        semanticsNodeProvider.sendEvent(i2, 256);
                    }
                    semanticsNodeProvider.lastId = i;
                    if (i != -1) {
                        semanticsNodeProvider.sendEvent(i, 128);
                    }
                }
            } else if (!super.dispatchHoverEvent(motionEvent)) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return this.accessibility;
    }


    /**
     * Returns null while no field is focused, so the input method gets no connection. Otherwise
     * the editor's input type and options are chosen from inputType.
     */
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        String str = this.inputType;
        if (str == null) {
            return null;
        }
        switch (str) {
            case "multiline":
                editorInfo.inputType = 147457;
                break;
            case "number":
                editorInfo.inputType = 2;
                break;
            case "url":
                editorInfo.inputType = 17;
                break;
            case "email":
                editorInfo.inputType = 33;
                break;
            case "phone":
                editorInfo.inputType = 3;
                break;
            case "password":
                editorInfo.inputType = 129;
                break;
            default:
                editorInfo.inputType = 16385;
                break;
        }
        editorInfo.imeOptions = ("multiline".equals(this.inputType) ? 1073741824 : 2) | 33554432;
        return new EditorInputConnection(this, this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Keys that handleKeyEvent does not take go to the base View.
        return handleKeyEvent(keyEvent) || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
                this.velocityTracker = velocityTracker;
            }
            velocityTracker.addMovement(motionEvent);
            int actionMasked = motionEvent.getActionMasked();
            OverScroller overScroller = this.scroller;
            // A new touch stops any fling. It also commits the open composition and restarts
            // input, so the input method drops its old composition before the pointer moves the
            // caret.
            if (actionMasked == 0) {
                if (!overScroller.isFinished()) {
                    overScroller.abortAnimation();
                }
                this.touchDownY = motionEvent.getY();
                this.lastTouchY = motionEvent.getY();
                this.dragging = false;
                if (this.composingText.length() > 0) {
                    String str = this.composingText;
                    this.composingText = "";
                    sendPreedit("");
                    commitText(str);
                    getImm().restartInput(this);
                }
                sendPointer("down", motionEvent.getX(), motionEvent.getY());
                return true;
            }
            if (actionMasked == 1) {
                // A tap sends "up", refreshes the selection and performs the click. A drag instead
                // measures velocity in pixels per second, capped at the maximum, and flings only
                // above the minimum.
                if (!this.dragging) {
                    sendPointer("up", motionEvent.getX(), motionEvent.getY());
                    updateSelection();
                    super.performClick();
                } else {
                    velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                    float yVelocity = velocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > this.minFlingVelocity) {
                        this.lastScrollY = 0;
                        // The fling starts at 0 with negated velocity and bounds wide enough not
                        // to matter. A finger speed of +2000 becomes a fling of -2000, which
                        // computeScroll turns into per-frame deltas.
                        overScroller.fling(0, 0, 0, -((int) yVelocity), 0, 0, -1073741824, 1073741823);
                        postInvalidateOnAnimation();
                    }
                }
                velocityTracker.recycle();
                this.velocityTracker = null;
                return true;
            }
            if (actionMasked == 2) {
                // Past the touch slop the gesture becomes a scroll and the pointer sequence is cancelled.
                if (!this.dragging && Math.abs(motionEvent.getY() - this.touchDownY) > this.touchSlop) {
                    this.dragging = true;
                    JSONObject jSONObjectPut = new JSONObject().put("t", "cancel");
                    sendJson(jSONObjectPut);
                }
                if (!this.dragging) {
                    sendPointer("move", motionEvent.getX(), motionEvent.getY());
                    return true;
                }
                // dy is the previous Y minus the current Y, so a finger moving up by 10 px sends
                // dy +10.
                JSONObject jSONObjectPut2 = new JSONObject().put("t", "scroll").put("dx", 0).put("dy", this.lastTouchY - motionEvent.getY());
                sendJson(jSONObjectPut2);
                this.lastTouchY = motionEvent.getY();
                return true;
            }
            // Other actions are consumed without any message.
            if (actionMasked != 3) {
                return true;
            }
            // A cancelled gesture is reported to the engine and the tracker is released.
            JSONObject jSONObjectPut3 = new JSONObject().put("t", "cancel");
            sendJson(jSONObjectPut3);
            velocityTracker.recycle();
            this.velocityTracker = null;
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void computeScroll() {
        try {
            OverScroller overScroller = this.scroller;
            if (!overScroller.computeScrollOffset()) {
                return;
            }
            int currY = overScroller.getCurrY() - this.lastScrollY;
            this.lastScrollY = overScroller.getCurrY();
            if (currY != 0) {
                JSONObject jSONObjectPut = new JSONObject().put("t", "scroll").put("dx", 0).put("dy", currY);
                if (!sendJson(jSONObjectPut)) {
                    overScroller.abortAnimation();
                    return;
                }
            }
            postInvalidateOnAnimation();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Each draw has the engine render into the shared bitmap, then copies it to the canvas at
        // the origin.
        Bitmap bitmap = this.frame;
        if (bitmap == null || this.nativeHandle == 0) {
            return;
        }
        System.nanoTime();
        Core core = Core.INSTANCE;
        core.engineDrawBitmap(this.nativeHandle, bitmap);
        System.nanoTime();
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

        SemanticsNodeProvider semanticsNodeProvider = this.accessibility;
        if (!semanticsNodeProvider.isAccessibilityEnabled()) {
            return;
        }
        long jLongValue = ((Number) semanticsNodeProvider.handleProvider.invoke()).longValue();
        if (jLongValue == 0) {
            return;
        }
        // A changed engine or layout generation schedules a content refresh; a changed scroll position a scroll event.
        boolean z = jLongValue != semanticsNodeProvider.lastHandle || core.engineLayoutGen(jLongValue) != semanticsNodeProvider.lastLayoutGen;
        View view = semanticsNodeProvider.view;
        if (z) {
            // dirty allows only one pending refresh task at a time; AccessibilityTask clears it
            // when it runs.
            if (semanticsNodeProvider.dirty) {
                return;
            }
            semanticsNodeProvider.dirty = true;
            view.postDelayed(new AccessibilityTask(semanticsNodeProvider, 0), 100L);
            return;
        }
        // A scroll change reposts refreshTask with a 150 ms delay, removing any pending copy
        // first, so a burst of scroll frames sends one event.
        if (core.engineScrollPx(jLongValue) != semanticsNodeProvider.scrollPx) {
            AccessibilityTask accessibilityTask = semanticsNodeProvider.refreshTask;

            view.removeCallbacks(accessibilityTask);
            view.postDelayed(accessibilityTask, 150L);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        resize(w, h);
    }

    // Rethrows a checked exception (such as JSONException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
