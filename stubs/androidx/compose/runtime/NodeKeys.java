/* Stands in for the dialect name runtime.NodeKeys (see KeyHashes). */
package androidx.compose.runtime;

public final class NodeKeys extends KeyHashes {
}
