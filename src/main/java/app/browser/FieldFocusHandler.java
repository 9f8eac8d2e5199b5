/*
 * Keeps an address field in step with focus and edits for one tab through three shared states:
 * focused, textState and pendingSelectAll. Selector 0 handles focus changes: on gaining focus it
 * fills the field with the tab's address fully selected and arms pendingSelectAll. Other selectors
 * handle field updates, which are ignored unless the field is focused.
 */
package app.browser;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.text.input.TextFieldValue;
import app.proxy.PatUrls;
import androidx.compose.ui.text.TextRangeKt;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.internal.Intrinsics;

public final class FieldFocusHandler implements Function1 {
    public final int selector;
    public final BrowserTab tab;
    public final MutableState focused;
    public final MutableState textState;
    public final MutableState pendingSelectAll;

    public FieldFocusHandler(BrowserTab tab, MutableState focused, MutableState textState, MutableState pendingSelectAll, int id) {
        this.selector = id;
        this.tab = tab;
        this.focused = focused;
        this.textState = textState;
        this.pendingSelectAll = pendingSelectAll;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0: {
                FocusState f = (FocusState) value;
                Intrinsics.checkNotNullParameter(f, "f");
                // On gaining focus, fill the field with the address and select all of it
                if (f.isFocused() && !(Boolean) focused.getValue()) {
                    BrowserTab tab = this.tab;
                    // The raw url is used when the tab has a pageTab; otherwise the url goes
                    // through toProxyUrl.
                    String address = tab.pageTab != null ? tab.getUrl() : PatUrls.toProxyUrl(tab.getUrl());
                    // The range runs from 0 to the address length, so for an 11-character address
                    // it is 0 to 11, covering the whole text.
                    textState.setValue(new TextFieldValue(TextRangeKt.TextRange(0, address.length()), address, 4));
                    pendingSelectAll.setValue(Boolean.TRUE);
                }
                // Focus is recorded after the fill, so the check above sees the old value and
                // fills only on a change from unfocused to focused.
                focused.setValue(f.isFocused());
                return Unit.INSTANCE;
            }

            default: {
                TextFieldValue fieldState = (TextFieldValue) value;
                Intrinsics.checkNotNullParameter(fieldState, "v");
                if ((Boolean) focused.getValue()) {
                    BrowserTab tab = this.tab;
                    TextFieldValue text = fieldState;
                    boolean sameText;
                    // sameText is true when the incoming text matches either the current field
                    // text or the tab's display url.
                    if (!Intrinsics.areEqual(text.getText(), ((TextFieldValue) textState.getValue()).getText())) {
                        sameText = Intrinsics.areEqual(text.getText(), FindBarComponents.urlForEditing(tab));
                    } else {
                        sameText = true;
                    }

                    String address = tab.pageTab != null ? tab.getUrl() : PatUrls.toProxyUrl(tab.getUrl());
                    // Keeps the full selection while the first update after focus leaves the text unchanged
                    if ((Boolean) pendingSelectAll.getValue() && sameText) {
                        textState.setValue(new TextFieldValue(TextRangeKt.TextRange(0, address.length()), address, 4));
                    } else {
                        textState.setValue(fieldState);
                    }
                    // Disarmed after any focused update, so at most one update after focus can
                    // restore the full selection.
                    pendingSelectAll.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
