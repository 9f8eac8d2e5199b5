/*
 * Text toolbar edit actions, each using one number as both menu item id and sort order.
 */
package app.data;

import androidx.compose.ui.autofill.Autofill;

public enum EditAction {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3),
    Autofill(4);

    public final int order;
    public final int itemId;

    EditAction(int itemId) {
        this.itemId = itemId;
        order = itemId;
    }
}
