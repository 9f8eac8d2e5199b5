/*
 * Stands in for androidx.compose.foundation.layout.Arrangement (Jetpack Compose foundation): named
 * arrangements kept by Row/Column/LazyColumn nodes. Java: Arrangement.INSTANCE.getStart(),
 * Arrangement.INSTANCE.spacedBy(float dp).
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

object Arrangement {
    interface Horizontal
    interface Vertical
    interface HorizontalOrVertical : Horizontal, Vertical

    /** An arrangement with its name and spacing in dp. */
    data class Named(val name: String, val spacing: Float = 0f, val alignment: Any? = null) : HorizontalOrVertical

    val Start: Horizontal = Named("Start")
    val End: Horizontal = Named("End")
    val Top: Vertical = Named("Top")
    val Bottom: Vertical = Named("Bottom")
    val Center: HorizontalOrVertical = Named("Center")
    val SpaceBetween: HorizontalOrVertical = Named("SpaceBetween")
    val SpaceAround: HorizontalOrVertical = Named("SpaceAround")
    val SpaceEvenly: HorizontalOrVertical = Named("SpaceEvenly")

    fun spacedBy(space: Dp): HorizontalOrVertical = Named("SpacedBy", space.value)
    fun spacedBy(space: Dp, alignment: Alignment.Horizontal): Horizontal = Named("SpacedBy", space.value, alignment)
    fun spacedBy(space: Dp, alignment: Alignment.Vertical): Vertical = Named("SpacedBy", space.value, alignment)

    /** Java: spacedBy with the dp as a float (static: Arrangement.spacedBy(8)). */
    @JvmStatic
    fun spacedBy(space: Float): HorizontalOrVertical = Named("SpacedBy", space)
}
