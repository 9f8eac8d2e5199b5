/* Stands in for the dialect type platform.KeyHashSetter: the composite-key-hash node setter. */
package androidx.compose.ui.node;

public interface KeyHashSetter extends NodeSetter {
}
