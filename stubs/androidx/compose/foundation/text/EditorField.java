/* Stands in for the dialect holder app.editor.EditorField: textField/valueTextField forward to BasicTextFieldKt.BasicTextField's R8 forms. */
package androidx.compose.foundation.text;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

public final class EditorField {
    public static void textField(String value, Function1 onValueChange, Modifier modifier, boolean readOnly, TextStyle style,
            KeyboardOptions options, KeyboardActions actions, boolean singleLine, int maxLines, int minLines, Object transformation,
            Object onTextLayout, Brush cursorBrush, Object decorationBox, Composer composer, int changed) {
        BasicTextFieldKt.BasicTextField(value, onValueChange, modifier, readOnly, style, options, actions, singleLine, maxLines, minLines,
                transformation, onTextLayout, cursorBrush, decorationBox, composer, changed);
    }

    public static void valueTextField(TextFieldValue value, Function1 onValueChange, Modifier modifier, boolean readOnly, TextStyle style,
            KeyboardOptions options, KeyboardActions actions, boolean singleLine, int maxLines, int minLines, Object transformation,
            Object onTextLayout, Brush cursorBrush, Object decorationBox, Composer composer, int changed) {
        BasicTextFieldKt.BasicTextField(value, onValueChange, modifier, readOnly, style, options, actions, singleLine, maxLines, minLines,
                transformation, onTextLayout, cursorBrush, decorationBox, composer, changed);
    }
}
