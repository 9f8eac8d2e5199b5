/*
 * Stands in for androidx.compose.ui.layout.MeasurePolicy (Jetpack Compose UI). Nothing is measured
 * here; a policy only names the layout (Box, Row, Column ...) and keeps its arrangement settings.
 */
package androidx.compose.ui.layout

interface MeasurePolicy {
    /** The layout this policy stands for, shown in the node tree. */
    val layoutKind: String get() = "Layout"
}

/** A policy that only carries a name and its settings. */
data class NamedMeasurePolicy(override val layoutKind: String, val settings: List<Any?>) : MeasurePolicy
