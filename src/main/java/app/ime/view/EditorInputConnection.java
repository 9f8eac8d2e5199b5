/*
 * Connects the Android input method to an EngineView by turning each input-method call into engine
 * messages through the view's commitText, sendPreedit and sendKey. After each change,
 * updateSelection reports the caret back to the input method. The composition is held only in the
 * view's composingText field, which EngineView's touch handling also commits and clears, so every
 * method here sets or clears that field before sending the matching preedit. Text queries read
 * getSurroundingText, whose before part already ends with the composition. getEditable returns
 * null, so no local text buffer is kept and all text lives in the engine.
 */
package app.ime.view;

import kotlin.Pair;
import kotlin.ranges.RangesKt;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;

public final class EditorInputConnection extends BaseInputConnection {

    /**
     * Receives all engine traffic; editorView is only read in closeConnection, and
     * onCreateInputConnection passes the same view for both.
     */
    public final EngineView view;
    public final EngineView editorView;

    public EditorInputConnection(EngineView engineView, EngineView view) {
        super(engineView, false);
        this.view = engineView;
        this.editorView = view;
    }

    @Override
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        EngineView engineView = this.view;
        if (engineView.composingText.length() > 0) {
            engineView.sendPreedit("");
            engineView.composingText = "";
        }
        engineView.commitText(text.toString());
        engineView.updateSelection();
        return true;
    }

    @Override
    public final boolean setComposingText(CharSequence text, int newCursorPosition) {
        // Each call replaces the whole composition and resends it in full as preedit; the
        // cursor-position argument is ignored.
        EngineView engineView = this.view;
        engineView.composingText = text.toString();
        engineView.sendPreedit(engineView.composingText);
        engineView.updateSelection();
        return true;
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        EngineView engineView;
        int i3 = 0;
        int min = Math.min(beforeLength, 64);
        int i4 = 0;
        while (true) {
            engineView = this.view;
            if (i4 >= min) {
                break;
            }
            engineView.sendKey("backspace");
            i4++;
        }
        int min2 = Math.min(afterLength, 64);
        while (i3 < min2) {
            engineView.sendKey("delete");
            i3++;
        }
        engineView.updateSelection();
        return true;
    }

    @Override
    public final CharSequence getSelectedText(int flags) {
        return null;
    }

    @Override
    public final boolean finishComposingText() {
        EngineView engineView = this.view;
        if (engineView.composingText.length() > 0) {
            String str = engineView.composingText;
            engineView.composingText = "";
            engineView.sendPreedit("");
            engineView.commitText(str);
            engineView.updateSelection();
        }
        return true;
    }

    @Override
    public final void closeConnection() {
        super.closeConnection();
        EngineView engineView = this.editorView;
        if (engineView.composingText.length() > 0) {
            finishComposingText();
        }
    }

    @Override
    public final boolean sendKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == 0) {
            this.view.handleKeyEvent(keyEvent);
        }
        return true;
    }

    @Override
    public final int getCursorCapsMode(int reqModes) {
        EngineView engineView = this.view;
        String str = (String) engineView.getSurroundingText().getFirst();
        return TextUtils.getCapsMode(str, str.length(), reqModes);
    }

    @Override
    public final Editable getEditable() {
        return null;
    }

    @Override
    public final boolean requestCursorUpdates(int cursorUpdateMode) {
        return false;
    }

    @Override
    public final boolean performEditorAction(int editorAction) {
        finishComposingText();
        this.view.sendKey("enter");
        return true;
    }

    @Override
    public final CharSequence getTextBeforeCursor(int n, int flags) {
        EngineView engineView = this.view;
        String str = (String) engineView.getSurroundingText().getFirst();
        String substring = str.substring(Math.max(0, str.length() - n));
        return substring;
    }

    @Override
    public final CharSequence getTextAfterCursor(int n, int flags) {
        EngineView engineView = this.view;
        String str = (String) engineView.getSurroundingText().getSecond();
        String substring = str.substring(0, Math.min(n, str.length()));
        return substring;
    }

    // Turns the given range into composing text by moving the caret to its end,
    // deleting it in the engine and re-sending it as preedit.
    @Override
    public final boolean setComposingRegion(int start, int end) {
        // Fields with no input type and password fields refuse the request.
        EngineView engineView = this.view;
        if (engineView.inputType == null || "password".equals(engineView.inputType)) {
            return false;
        }
        // Committing first makes before hold only engine text, so the offsets below match what the
        // engine holds.
        finishComposingText();
        Pair surroundingText = engineView.getSurroundingText();
        String str = (String) surroundingText.getFirst() + ((String) surroundingText.getSecond());
        int length = ((String) surroundingText.getFirst()).length();
        // Bounds may come in either order and are clamped to the combined text.
        int clamp = RangesKt.coerceIn(Math.min(start, end), 0, str.length());
        int clamp2 = RangesKt.coerceIn(Math.max(start, end), 0, str.length());
        // An empty range ends here, after any old composition has already been committed.
        if (clamp == clamp2) {
            return true;
        }
        // Example: before "abc", after "def", region (1, 4): 4 > 3, so one "right" moves the caret
        // behind "d", three backspaces remove "bcd", and "bcd" is resent as the composition.
        if (clamp2 > length) {
            int i3 = clamp2 - length;
            for (int i4 = 0; i4 < i3; i4++) {
                engineView.sendKey("right");
            }
        } else {
            int i5 = length - clamp2;
            for (int i6 = 0; i6 < i5; i6++) {
                engineView.sendKey("left");
            }
        }
        int i7 = clamp2 - clamp;
        for (int i8 = 0; i8 < i7; i8++) {
            engineView.sendKey("backspace");
        }
        String substring = str.substring(clamp, clamp2);
        engineView.composingText = substring;
        engineView.sendPreedit(engineView.composingText);
        engineView.updateSelection();
        return true;
    }
}
