/*
 * Keeps an address field in step with focus and edits for one tab through three shared states:
 * focused, textState and pendingSelectAll. Selector 0 handles focus changes: on gaining focus it
 * fills the field with the tab's address fully selected and arms pendingSelectAll. Other selectors
 * handle field updates, which are ignored unless the field is focused.
 */
package app.browser;

import callbacks.Callback1;
import focus.FocusChange;
import input.FieldValue;
import proxy.ProxyUrls;
import range.StreamUtils;
import result.Success;
import runtime.MutableState;
import text.AnnotatedText;

import kotlin.jvm.internal.Intrinsics;

public final class FieldFocusHandler implements Callback1 {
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
    public final Object onChange(Object value) {
        switch (selector) {
            case 0: {
                FocusChange f = (FocusChange) value;
                Intrinsics.checkNotNullParameter(f, "f");
                // On gaining focus, fill the field with the address and select all of it
                if (f.isFocused() && !(Boolean) focused.getValue()) {
                    BrowserTab tab = this.tab;
                    // The raw url is used when the tab has a pageTab; otherwise the url goes
                    // through toProxyUrl.
                    String address = tab.pageTab != null ? tab.getUrl() : ProxyUrls.toProxyUrl(tab.getUrl());
                    // The range runs from 0 to the address length, so for an 11-character address
                    // it is 0 to 11, covering the whole text.
                    textState.setValue(new FieldValue(StreamUtils.toRange(0, address.length()), address, 4));
                    pendingSelectAll.setValue(Boolean.TRUE);
                }
                // Focus is recorded after the fill, so the check above sees the old value and
                // fills only on a change from unfocused to focused.
                focused.setValue(f.isFocused());
                return Success.INSTANCE;
            }

            default: {
                FieldValue fieldState = (FieldValue) value;
                Intrinsics.checkNotNullParameter(fieldState, "v");
                if ((Boolean) focused.getValue()) {
                    BrowserTab tab = this.tab;
                    AnnotatedText text = fieldState.annotatedText;
                    boolean sameText;
                    // sameText is true when the incoming text matches either the current field
                    // text or the tab's display url.
                    if (!Intrinsics.areEqual(text.text, ((FieldValue) textState.getValue()).annotatedText.text)) {
                        sameText = Intrinsics.areEqual(text.text, FindBarComponents.displayUrl(tab));
                    } else {
                        sameText = true;
                    }

                    String address = tab.pageTab != null ? tab.getUrl() : ProxyUrls.toProxyUrl(tab.getUrl());
                    // Keeps the full selection while the first update after focus leaves the text unchanged
                    if ((Boolean) pendingSelectAll.getValue() && sameText) {
                        textState.setValue(new FieldValue(StreamUtils.toRange(0, address.length()), address, 4));
                    } else {
                        textState.setValue(fieldState);
                    }
                    // Disarmed after any focused update, so at most one update after focus can
                    // restore the full selection.
                    pendingSelectAll.setValue(Boolean.FALSE);
                }
                return Success.INSTANCE;
            }
        }
    }
}
