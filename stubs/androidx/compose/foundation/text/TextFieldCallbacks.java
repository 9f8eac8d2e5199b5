/* Stands in for the dialect name app.editor.TextFieldCallbacks: KeyboardActions made with the R8 constructor (onGo, onSearch, mask). */
package androidx.compose.foundation.text;

import kotlin.jvm.functions.Function1;

public class TextFieldCallbacks extends KeyboardActions {
    public TextFieldCallbacks(Function1 onGo, Function1 onSearch, int mask) {
        super(onGo, onSearch, mask);
    }
}
