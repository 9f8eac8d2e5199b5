/*
 * Stands in for androidx.compose.foundation.text (Jetpack Compose foundation): BasicTextField in the
 * Java files' R8 call form, KeyboardOptions and KeyboardActions. A TextField node keeps its value,
 * its onValueChange and its keyboard action; performTextInput/performImeAction on the node run them.
 */
@file:JvmName("BasicTextFieldKt")
package androidx.compose.foundation.text

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.Lambdas
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

/** Keyboard settings; only the IME action matters here. */
open class KeyboardOptions(val imeAction: ImeAction = ImeAction.Default) {
    /** Java: the R8 form (imeAction, mask); mask bit 3 set = imeAction defaulted. */
    constructor(imeActionValue: Int, mask: Int) : this(if (mask and 8 == 0) ImeAction(imeActionValue) else ImeAction.Default)

}

interface KeyboardActionScope {
    fun defaultKeyboardAction(imeAction: ImeAction)
}

/** What the IME actions run; each is a KeyboardActionScope.() -> Unit. */
open class KeyboardActions(
    val onDone: (KeyboardActionScope.() -> Unit)? = null,
    val onGo: (KeyboardActionScope.() -> Unit)? = null,
    val onNext: (KeyboardActionScope.() -> Unit)? = null,
    val onPrevious: (KeyboardActionScope.() -> Unit)? = null,
    val onSearch: (KeyboardActionScope.() -> Unit)? = null,
    val onSend: (KeyboardActionScope.() -> Unit)? = null
) {
    /** Java: the R8 form (onGo, onSearch, mask); mask bit 1 = onGo defaulted, bit 4 = onSearch defaulted. */
    constructor(go: Function1<KeyboardActionScope, Unit>?, search: Function1<KeyboardActionScope, Unit>?, mask: Int) : this(
        null,
        if (mask and 2 == 0) go?.let { f -> { Lambdas.invoke1(f, this) } } else null,
        null, null,
        if (mask and 16 == 0) search?.let { f -> { Lambdas.invoke1(f, this) } } else null,
        null
    )

    /** Runs the action for [action]; false when there is none. */
    fun run(action: ImeAction): Boolean {
        val f = when (action) {
            ImeAction.Done -> onDone
            ImeAction.Go -> onGo
            ImeAction.Next -> onNext
            ImeAction.Previous -> onPrevious
            ImeAction.Search -> onSearch
            ImeAction.Send -> onSend
            else -> null
        } ?: return false
        val scope = object : KeyboardActionScope {
            override fun defaultKeyboardAction(imeAction: ImeAction) {}
        }
        scope.f()
        return true
    }

}

private fun emitField(
    value: Any, makeValue: ((String) -> Any)?, onValueChange: Function1<Any?, Any?>, modifier: Modifier?,
    enabled: Boolean, readOnly: Boolean, textStyle: TextStyle?, keyboardOptions: KeyboardOptions?,
    keyboardActions: KeyboardActions?, singleLine: Boolean, cursorBrush: Brush?
) {
    LayoutNode.emit("TextField", modifier ?: Modifier, { n ->
        n.props["value"] = value
        n.props["makeValue"] = makeValue
        n.props["onValueChange"] = onValueChange
        n.props["enabled"] = enabled
        n.props["readOnly"] = readOnly
        n.props["style"] = textStyle
        n.props["singleLine"] = singleLine
        n.props["cursorBrush"] = cursorBrush
        val action = keyboardOptions?.imeAction ?: ImeAction.Default
        n.props["imeAction"] = action
        n.props["onImeAction"] = { keyboardActions?.run(action) ?: false }
    })
}

/** Java: the R8 form of BasicTextField(String value, ...). */
@Suppress("UNCHECKED_CAST")
fun BasicTextField(
    value: String, onValueChange: Function1<*, *>, modifier: Modifier?, readOnly: Boolean, textStyle: TextStyle?,
    keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int, minLines: Int,
    visualTransformation: Any?, onTextLayout: Any?, cursorBrush: Brush?, decorationBox: Any?, composer: Composer, changed: Int
) = emitField(value, null, { v -> Lambdas.invoke1(onValueChange, v) }, modifier, true, readOnly, textStyle, keyboardOptions,
    keyboardActions, singleLine, cursorBrush)

/** Java: the R8 form of BasicTextField(TextFieldValue value, ...); typing keeps the cursor at the end. */
@Suppress("UNCHECKED_CAST")
fun BasicTextField(
    value: TextFieldValue, onValueChange: Function1<*, *>, modifier: Modifier?, readOnly: Boolean, textStyle: TextStyle?,
    keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int, minLines: Int,
    visualTransformation: Any?, onTextLayout: Any?, cursorBrush: Brush?, decorationBox: Any?, composer: Composer, changed: Int
) = emitField(value.text, { TextFieldValue(it, TextRange(it.length)) }, { v -> Lambdas.invoke1(onValueChange, v) }, modifier, true,
    readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, cursorBrush)
