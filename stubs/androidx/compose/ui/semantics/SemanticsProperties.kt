/*
 * Stands in for androidx.compose.ui.semantics.SemanticsPropertiesKt (Jetpack Compose UI): the
 * properties a semantics block sets.
 */
@file:JvmName("SemanticsPropertiesKt")
package androidx.compose.ui.semantics

var SemanticsPropertyReceiver.contentDescription: String
    get() = properties["ContentDescription"] as String? ?: ""
    set(value) { properties["ContentDescription"] = value }
