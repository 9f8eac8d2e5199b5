/*
 * Stands in for androidx.compose.ui.text.font (Jetpack Compose UI): FontWeight, FontFamily,
 * FontListFontFamily, resource fonts (Font(resId, weight)) and FontVariation settings. Fonts are
 * kept, never loaded.
 */
@file:JvmName("FontKt")
package androidx.compose.ui.text.font

/**
 * Any int is taken as a weight in this stub, unlike Compose UI, which throws for weights outside 1
 * to 1000.
 */
class FontWeight(val weight: Int) {
    override fun equals(other: Any?) = other is FontWeight && other.weight == weight
    override fun hashCode() = weight
    override fun toString() = "FontWeight($weight)"

    companion object {
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
    }
}

interface Font {
    val weight: FontWeight
}

/** A font in a resource of the app. */
class ResourceFont(val resId: Int, override val weight: FontWeight, val variationSettings: FontVariation.Settings?) : Font {
    override fun toString() = "ResourceFont(0x" + Integer.toHexString(resId) + ", $weight)"
}

fun Font(resId: Int, weight: FontWeight = FontWeight.Normal, variationSettings: FontVariation.Settings? = null): Font =
    ResourceFont(resId, weight, variationSettings)

abstract class FontFamily

class FontListFontFamily(val fonts: List<Font>) : FontFamily() {
    override fun toString() = "FontFamily$fonts"
}

fun FontFamily(vararg fonts: Font): FontFamily = FontListFontFamily(fonts.toList())

fun FontFamily(fonts: List<Font>): FontFamily = FontListFontFamily(fonts)

object FontVariation {
    class Setting(val axisName: String, val value: Float) {
        override fun toString() = "'$axisName' $value"
    }

    class Settings(vararg settings: Setting) {
        val settings: List<Setting> = settings.toList()
    }

    @JvmStatic
    fun weight(weight: Int): Setting = Setting("wght", weight.toFloat())
}
