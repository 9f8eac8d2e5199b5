/*
 * Callback with one argument whose behaviour depends on `kind`. Kinds 0–2 turn an index into an
 * item from `source` and pass it through the `Mapper`. Kind 3 forwards a new text value only when
 * it differs from the stored one. Kinds 4 and above are key handlers that return whether the key
 * event was consumed. Kind 4 clears an editor selection; the default kind moves focus between
 * targets on hardware input.
 */
package app.browser;

import android.view.InputDevice;
import android.view.KeyEvent;

import kotlin.Unit;
import app.editor.EditorState;
import app.editor.KeyMatcher;
import app.editor.SelectionMode;
import app.focus.FocusOwner;
import app.focus.FocusRequester;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.navigation.DpadNavigator;
import app.navigation.DpadTarget;
import app.platform.KeyEventHolder;
import app.platform.PlatformUtils;
import app.selection.SelectionController;
import androidx.compose.ui.text.input.TextFieldValue;

import java.util.List;

public final class KeyHandlerLambda extends Lambda implements Function1 {
    public final int kind;
    /**
     * This field holds the `Mapper` for kinds 0–2, a `TextValue` for kind 3, an `EditorState` for
     * kind 4, and a `DpadTarget` for the default kind.
     */
    public final Object mapper;
    public final Object source;

    public KeyHandlerLambda(int kind, Object mapper, Object source) {
        super(1);
        this.kind = kind;
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    int intValue = ((Number) o).intValue();
                    Object value = ((List) source).get(intValue);
                    // An index outside `source` throws from `get` before the mapper runs.
                    return ((Function1) this.mapper).invoke(value);
                }
            case 1:
                {
                    int intValue = ((Number) o).intValue();
                    Object value = ((List) source).get(intValue);
                    return ((Function1) this.mapper).invoke(value);
                }
            case 2:
                {
                    int intValue = ((Number) o).intValue();
                    Object value = ((List) source).get(intValue);
                    return ((Function1) this.mapper).invoke(value);
                }
            case 3:
                {
                    TextFieldValue textValue = (TextFieldValue) o;
                    // Passing on only unequal values stops the downstream callback from firing
                    // again for a value it already holds.
                    if (!Intrinsics.areEqual((TextFieldValue) this.mapper, textValue)) {
                        ((Function1) source).invoke(textValue);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    KeyEvent event = ((KeyEventHolder) o).event;
                    boolean handled;
                    // A key counts only while the editor is in `SelectionMode.Selection`. If it is
                    // not, or the key code differs, the event passes through unhandled.
                    if (((EditorState) this.mapper).getSelectionMode() == SelectionMode.Selection && event.getKeyCode() == 4) {
                        int type = PlatformUtils.keyEventType(event);
                        handled = true;
                        // Only event type 1 deselects and reports handled; any other type of the
                        // same key code returns false.
                        if (type == 1) {
                            ((SelectionController) source).deselect(null);
                        } else {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            default:
                {
                    KeyEvent event = ((KeyEventHolder) o).event;
                    InputDevice device = event.getDevice();
                    boolean handled = false;
                    // Every condition must hold: a device is present, supports source 513, is not
                    // virtual, the event type is 2, and the event source is not 257. If any fails,
                    // the event is left unhandled.
                    if (device != null && device.supportsSource(513) && !device.isVirtual() && PlatformUtils.keyEventType(event) == 2
                            && event.getSource() != 257) {
                        boolean up = KeyMatcher.isKey(19, event);
                        DpadTarget target = (DpadTarget) this.mapper;
                        if (up) {
                            // Each key code maps to a fixed argument for `moveFocus`, and the
                            // result of that call becomes the handled flag.
                            handled = ((DpadNavigator) target).moveFocus(5);
                        } else if (KeyMatcher.isKey(20, event)) {
                            handled = ((DpadNavigator) target).moveFocus(6);
                        } else if (KeyMatcher.isKey(21, event)) {
                            handled = ((DpadNavigator) target).moveFocus(3);
                        } else if (KeyMatcher.isKey(22, event)) {
                            handled = ((DpadNavigator) target).moveFocus(4);
                        } else if (KeyMatcher.isKey(23, event)) {
                            FocusOwner focusOwner = ((EditorState) source).focusOwner;
                            if (focusOwner != null) {
                                ((FocusRequester) focusOwner).requestFocus();
                            }
                            // The key is consumed even when there is no focus owner to request
                            // focus on.
                            handled = true;
                        }
                    }
                    return handled;
                }
        }
    }
}
