/* Stands in for R8's merged Compose helper class s0.k_2 as the project's R5 files call it; each member only forwards to the public stand-in named beside it. */
package s0;

import androidx.compose.ui.node.ComposeUiNode;

public final class k_2 {
    /** ComposeUiNode.Companion */
    public static final Object c = ComposeUiNode.Companion;
}
