/* Stands in for R8's name of a ComposeUiNode property setter type (a Function2 of node and value) as the project's R5 files declare it. */
package s0;

import kotlin.jvm.functions.Function2;

public interface h_2 extends Function2 {
}
