/*
 * Stands in for androidx.compose.ui.graphics Shape, RectangleShape, Brush and SolidColor (Jetpack
 * Compose UI): values kept by modifiers and text fields, never drawn.
 */
@file:JvmName("RectangleShapeKt")
package androidx.compose.ui.graphics

interface Shape

val RectangleShape: Shape = object : Shape {
    override fun toString() = "RectangleShape"
}

abstract class Brush

/** A brush of one colour; Java makes it with the long colour. */
class SolidColor(val colorValue: Long) : Brush() {
    override fun toString() = "SolidColor(" + Color(colorValue.toULong()) + ")"
}
