/* Stands in for R8's merged name of the vector PathParser as PathIconStyles constructs it (kind 11): a PathParser. */
package A;

import androidx.compose.ui.graphics.vector.PathParser;

public class w_2 extends PathParser {
    public w_2(int kind) {
        super(kind);
    }
}
