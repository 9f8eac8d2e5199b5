/*
 * Stands in for the Java-callable helpers of androidx.compose.ui.geometry.Size (Jetpack Compose UI):
 * the width and height of a packed size.
 */
@file:JvmName("SizeKt")
package androidx.compose.ui.geometry

fun getWidth(size: Long): Float = Size(size).width

fun getHeight(size: Long): Float = Size(size).height
