/*
 * Stands in for the Compose text-field state that the library copies ResetMaskAction and
 * KeyHandlerLambda name EditorState: two Boolean states that switch its highlight on (showGrid,
 * showRulers), the focus owner and the selection mode (none, as nothing selects here).
 */
package app.editor;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class EditorState {
    public final MutableState showGrid = SnapshotStateKt.mutableStateOf(Boolean.FALSE);
    public final MutableState showRulers = SnapshotStateKt.mutableStateOf(Boolean.FALSE);
    public app.focus.FocusOwner focusOwner;

    public SelectionMode getSelectionMode() {
        return SelectionMode.None;
    }
}
