/*
 * Stands in for androidx.compose.ui.graphics.vector.PathNode and PathParser (Jetpack Compose UI):
 * an SVG path string is parsed into its commands (a letter and its numbers each).
 */
@file:JvmName("PathParserKt")
package androidx.compose.ui.graphics.vector

import androidx.compose.ui.graphics.Path

/** One path command: the SVG letter and its arguments. */
open class PathNode(val command: Char, val args: FloatArray) {
    override fun equals(other: Any?) = other is PathNode && other.command == command && other.args.contentEquals(args)
    override fun hashCode() = command.hashCode() * 31 + args.contentHashCode()
    override fun toString() = command + args.joinToString(",")
}

open class PathParser() {
    private val nodes = ArrayList<PathNode>()

    /** The R8 form: a merged class made with its kind. */
    constructor(kind: Int) : this()

    /** R8 name of the node list that r() fills. */
    @JvmField var e: ArrayList<PathNode>? = null

    /** R8 form: parses [pathData] into [target] and keeps it as e. */
    fun r(pathData: String, target: ArrayList<PathNode>) {
        target.addAll(PathParser().parsePathString(pathData).toNodes())
        e = target
    }

    /** Parses [pathData] (for example "M3,12 L21,12"), adding its commands to this parser. */
    fun parsePathString(pathData: String): PathParser {
        var i = 0
        var cmd = ' '
        val args = ArrayList<Float>()
        fun flush() {
            if (cmd != ' ') nodes.add(PathNode(cmd, args.toFloatArray()))
            args.clear()
        }
        val num = Regex("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?")
        while (i < pathData.length) {
            val ch = pathData[i]
            if (ch.isLetter() && ch != 'e' && ch != 'E') {
                flush()
                cmd = ch
                i++
            } else if (ch == ',' || ch.isWhitespace()) {
                i++
            } else {
                val m = num.find(pathData, i)
                if (m == null || m.range.first != i) { i++; continue }
                args.add(m.value.toFloat())
                i = m.range.last + 1
            }
        }
        flush()
        return this
    }

    fun toNodes(): List<PathNode> = ArrayList(nodes)

    fun toPath(target: Path = Path()): Path {
        target.nodes.addAll(nodes)
        return target
    }
}

fun addPathNodes(pathStr: String?): List<PathNode> = if (pathStr == null) emptyList() else PathParser().parsePathString(pathStr).toNodes()

fun List<PathNode>.toPath(target: Path = Path()): Path {
    target.nodes.addAll(this)
    return target
}
