/*
 * Stands in for androidx.compose.foundation.ClickableKt and ClickableElement (Jetpack Compose
 * foundation): a modifier element that keeps the click handler, whether it is enabled, its label
 * and role. A node's performClick() runs it.
 */
@file:JvmName("ClickableKt")
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

class ClickableElement(
    val enabled: Boolean,
    val onClickLabel: String?,
    val role: Role?,
    val onClick: () -> Unit
) : Modifier.Element {
    override fun toString() = "clickable(enabled=$enabled, label=$onClickLabel, role=$role)"
}

fun Modifier.clickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = this then ClickableElement(enabled, onClickLabel, role, onClick)

fun Modifier.clickable(
    interactionSource: MutableInteractionSource?,
    indication: Any?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = this then ClickableElement(enabled, onClickLabel, role, onClick)

/** Java form of clickable$default without enabled: mask bit 0 set = enabled defaulted (true). */
fun clickable(modifier: Modifier, onClickLabel: String?, role: Role?, onClick: Function0<Unit>, mask: Int): Modifier =
    modifier then ClickableElement(true, onClickLabel, role, onClick)
