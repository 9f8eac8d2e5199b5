/*
 * Stands in for androidx.compose.ui.semantics.SemanticsPropertiesKt (Jetpack Compose UI): the
 * properties a semantics block sets.
 */
@file:JvmName("SemanticsPropertiesKt")
package androidx.compose.ui.semantics

var SemanticsPropertyReceiver.contentDescription: String
    get() = properties["ContentDescription"] as String? ?: ""
    set(value) { properties["ContentDescription"] = value }

var SemanticsPropertyReceiver.role: Role
    get() = properties["Role"] as Role
    set(value) { properties["Role"] = value }

var SemanticsPropertyReceiver.selected: Boolean
    get() = properties["Selected"] as Boolean? ?: false
    set(value) { properties["Selected"] = value }

fun SemanticsPropertyReceiver.onClick(label: String? = null, action: (() -> Boolean)?) {
    properties["OnClick"] = action
}
